/*
 * Abstract dialog base that sets its height from the second value of getScreenSize(). Once a
 * dialog exists, it stretches the window with setLayout(-1, -1), ORs bit 1024 into the existing
 * window flags, sets dimAmount to 0 so nothing behind is dimmed, and installs a
 * ReadInsertKeyListener bound to this dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;

public abstract class ReadInsertDialog extends BaseDialog {

    public ReadInsertDialog(){
        setDialogHeight(NetworkUtils.getScreenSize().second);
    }

    @Override
    protected void applyWindowParams() {
        super.applyWindowParams();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(-1, -1);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags = attributes.flags | 1024;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
            dialog.setOnKeyListener(new ReadInsertKeyListener(this));
        }
    }

    @Override
    protected int getWindowLayoutId() {
        return R.style.CysanorDialog;
    }

    @Override
    protected int getGravity() {
        return 17;
    }
}
