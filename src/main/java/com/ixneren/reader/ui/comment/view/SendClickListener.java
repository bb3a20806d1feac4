package com.ixneren.reader.ui.comment.view;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The reply dialog's send button: an empty text is refused; otherwise the text goes to the
 * listener's onTextChanged (which writes it, see CommentReplyCallback), the draft is cleared and
 * the dialog closes.
 */
class SendClickListener implements View.OnClickListener {
    final CommentReplyDialog dialog;

    SendClickListener(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String text = dialog.inputField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast2("请输入回复内容");
        } else {
            if (dialog.listener != null) {
                dialog.listener.onTextChanged(text);
            }
            dialog.inputField.setText("");
            dialog.g();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
