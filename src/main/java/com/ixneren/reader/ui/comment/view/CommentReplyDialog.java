/*
 * Bottom popup that collects a reply: it keeps an optional starting comment and hint, puts them
 * into the input when the views are looked up, and hands the trimmed input text to a
 * ReplyListener. The hint is applied in two places, where the views are looked up and again in
 * y(), and each time only when it is non-empty. Whether night mode is on is read from
 * SettingsManager.
 */
package com.ixneren.reader.ui.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BottomPopupView;

public class CommentReplyDialog extends BottomPopupView {

    EditText inputField;
    TextView sendButton;
    String comment;
    /**
     * Empty means no hint, and the input then keeps whatever hint it already has.
     */
    private String hint = "";
    ReplyListener listener;
    private LinearLayout container;


    public CommentReplyDialog(@NonNull Context context, String comment, ReplyListener listener) {
        super(context);
        this.comment = comment;
        this.listener = listener;
    }

    /**
     * Passes this same instance to an XPopup.Builder created on the view's own context.
     */
    public void show() {
        new XPopup.Builder(getContext())
                .b(true)
                .b(Boolean.valueOf(true))
                .a(this)
                .z();
    }

    public String getComment() {
        return comment;
    }

    @Override
    public void l() {
        super.l();
    }

    /**
     * Only stores the hint; it reaches the input when the views are looked up or when y() runs.
     */
    public void setEditText(String hint) {
        this.hint = hint;
    }


    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();
        container = findViewById(2131297906);
        inputField = findViewById(2131296788);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        sendButton = findViewById(2131298302);
        sendButton.setOnClickListener(new SendClickListener(this));
        inputField.addTextChangedListener(new ReplyTextWatcher(this));
        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
        // A prefilled comment is shown with the cursor after its last character, and the send
        // button is enabled at once because there is already text to send.
        if (!TextUtils.isEmpty(comment)) {
            inputField.setText(comment);
            inputField.setSelection(comment.length());
            sendButton.setEnabled(true);
        }
    }

    @Override
    protected void x() {
        // Reports the trimmed text, so "  ok " arrives as "ok"; nothing is sent when inputField
        // was never assigned or no listener is set.
        if (inputField != null && listener != null) {
            listener.onSend(inputField.getText().toString().trim());
        }
        super.x();
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493059;
    }

    @Override
    protected void y() {
        if (!TextUtils.isEmpty(hint)) {
            if (inputField != null) {
                inputField.setHint(hint);
            }
        }
        super.y();
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
    }

    public interface ReplyListener {
        void onSend(String reply);

        void onTextChanged(String s);
    }
}
