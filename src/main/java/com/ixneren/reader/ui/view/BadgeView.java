package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A small round badge: the unread count, or (setVisibilityTip) a plain dot.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(9);
    }

    /** The smallest width and height, in dp. */
    public void setMin(int dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        setMinWidth(px);
        setMinHeight(px);
    }

    /** Shows the count; more than 99 shows "99+". */
    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** Shows or hides the badge as a dot without a number. */
    public void setVisibilityTip(boolean show) {
        setText("");
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
