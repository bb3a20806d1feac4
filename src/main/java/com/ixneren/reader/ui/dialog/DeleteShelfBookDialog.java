/*
 * Centered confirmation dialog for removing a book from the shelf, with a checkbox whose state is
 * passed back when the user confirms. Callers create it through newInstance, which stores the
 * DialogResultCallback. Cancel, cancellation by back press and confirm each report to that
 * callback, and onDestroy drops the reference. Each button click also logs an event code through
 * trackEvent and the analytics helper.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 删除书架本书的提示框
 */
public class DeleteShelfBookDialog extends BaseDialog implements View.OnClickListener {

    private CheckBox remindCheckBox;
    /**
     * Receives onDismissed on cancel and onCheckedChanged with the checkbox state on confirm; it
     * is null after onDestroy, so every use is null-checked.
     */
    private DialogResultCallback listener;

    public static DeleteShelfBookDialog newInstance(DialogResultCallback listener) {
        final DeleteShelfBookDialog dialog = new DeleteShelfBookDialog();
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(DialogResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_shelf_book_layout;
    }

    @Override
    protected void applyWindowParams() {
        //调整宽度
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            // Width is 90% of the screen width from NetworkUtils, e.g. 1080 px gives (int)(1080 *
            // 0.9) = 972; the height keeps the window's current value.
            window.setLayout((int) (((int) NetworkUtils.getScreenSize().first) * 0.9),
                    window.getAttributes().height);
            // Transparent window background, so only what the layout draws is visible around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final int animations = getAnimationStyle();
            // A style id of zero or less means no custom animation, and the window default is
            // kept.
            if (animations > 0) {
                window.setWindowAnimations(animations);
            }
            window.setGravity(getGravity());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView confirm = findViewById(R.id.btn_sure);

        confirm.setTextColor(getActivity().getResources().getColor(R.color.theme_txt_color));
        confirm.setOnClickListener(this);

        remindCheckBox = findViewById(R.id.all_select_checkbox);

        // ShelfBookCheckListener is given this dialog; the box state is read again from
        // remindCheckBox when confirm is pressed.
        remindCheckBox.setOnCheckedChangeListener(new ShelfBookCheckListener(this));

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // btn_sure is the same view as confirm above, and its click listener is set to this a
        // second time.
        Button btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // The event is logged after dismiss(), and the callback fires last.
                trackEvent("2001", "1-71", "");
                if (listener != null) {
                    listener.onDismissed();
                }
                break;
            case R.id.btn_sure:
                // The checkbox state is delivered before dismiss(), while the dialog is still
                // showing.
                trackEvent("2001", "1-72", "");
                if (listener != null && remindCheckBox != null) {
                    listener.onCheckedChanged(remindCheckBox.isChecked());
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback so the destroyed dialog no longer holds the caller.
        listener = null;
    }

}
