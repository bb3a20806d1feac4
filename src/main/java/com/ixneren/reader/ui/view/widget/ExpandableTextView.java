/*
 * Keeps one fold state, starting folded, and turns it into TextView's line cap and ellipsis
 * through applyStatus. The constructor applies the starting state, and toggle flips the state,
 * applies it, then tells the listener the new state.
 */
package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixneren.reader.ui.view.widget.model.StatusType;

/**
 * A text that shows its first lines and all of it after toggle(); toggle() again folds it.
 */
public class ExpandableTextView extends TextView {

    public interface ExpandableTextListener {
        void onStatusChange(StatusType status);
    }

    /** Lines shown while folded. */
    static final int FOLDED_LINES = 3;

    private StatusType status = StatusType.STATUS_CONTRACT;
    private ExpandableTextListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed because the field's starting value alone does not change the TextView; without
        // this call a new view would show every line while reporting STATUS_CONTRACT.
        applyStatus();
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setExpandableTextListener(ExpandableTextListener listener) {
        this.listener = listener;
    }

    public StatusType getStatus() {
        return status;
    }

    public void toggle() {
        // Any state other than STATUS_EXPAND becomes STATUS_EXPAND, so repeated calls alternate
        // contract, expand, contract.
        status = status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
        applyStatus();
        // The listener hears the state only after it is applied; with no listener the toggle still
        // takes effect.
        if (listener != null) {
            listener.onStatusChange(status);
        }
    }

    private void applyStatus() {
        if (status == StatusType.STATUS_EXPAND) {
            // Integer.MAX_VALUE lifts the line cap, and null ellipsize drops the trailing ellipsis
            // set while folded.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(FOLDED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
