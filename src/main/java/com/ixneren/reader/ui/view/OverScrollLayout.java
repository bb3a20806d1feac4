package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A container for a scrolling list that reports a drag past the list's ends: pulling up at the
 * bottom is type 1 (on to the next page), pulling down at the top is type 2 (back to the
 * previous one), told when the finger is lifted.
 */
public class OverScrollLayout extends LinearLayout {

    /** Told of an over-scroll past the bottom (1) or the top (2). */
    public interface OnOverScrollListener {
        void onOverScroll(int type);
    }

    private OnOverScrollListener scrollListener;
    private int scrollOffset;
    private final int touchSlop;
    private float downY;
    private int dragType;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollListener(OnOverScrollListener listener) {
        scrollListener = listener;
    }

    /** How far (px) beyond the touch slop a drag past an end must go to count. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragType = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (content == null || Math.abs(dy) < touchSlop) {
                    break;
                }
                if (dy < 0 && !content.canScrollVertically(1)) {
                    dragType = 1;
                    return true;
                }
                if (dy > 0 && !content.canScrollVertically(-1)) {
                    dragType = 2;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && dragType != 0) {
            float distance = Math.abs(ev.getY() - downY);
            int type = dragType;
            dragType = 0;
            if (distance >= touchSlop + scrollOffset && scrollListener != null) {
                scrollListener.onOverScroll(type);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            dragType = 0;
        }
        return dragType != 0 || super.onTouchEvent(ev);
    }
}
