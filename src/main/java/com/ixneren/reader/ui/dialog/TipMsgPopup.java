/*
 * A positioned popup whose override of v() writes the message given to the constructor into
 * msg_text inside tip_msg_popup_layout.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cysanor.library.dialog.core.PositionPopupView;

public class TipMsgPopup extends PositionPopupView {

    private String message;
    public TipMsgPopup(@NonNull Context context, String message) {
        super(context);
        this.message = message;
    }



    @Override
    protected void v() {
        super.v();
        TextView messageText = findViewById(R.id.msg_text);
        messageText.setText(message);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tip_msg_popup_layout;
    }
}
