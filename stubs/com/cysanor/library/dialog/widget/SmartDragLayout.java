// Stands in for the popup library's drag layout (XPopup): a frame that slides its content up on
// open(), down on close(), and can be dragged down to close.
package com.cysanor.library.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {

    public interface OnCloseListener {
        void onClose();

        void onOpen();

        /** y: current drag offset in px, fraction: 0 open .. 1 closed, up: moving up. */
        void onDrag(int y, float fraction, boolean up);
    }

    private OnCloseListener listener;
    private boolean dragEnabled = true;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SmartDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Slides the content in from below. */
    public void open() {
        setTranslationY(getHeight());
        settle();
    }

    private void settle() {
        animate().translationY(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        }).start();
    }

    /** Slides the content out downwards and reports onClose. */
    public void close() {
        animate().translationY(getHeight()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getRawY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, ev.getRawY() - downY);
                setTranslationY(offset);
                if (listener != null && getHeight() > 0) {
                    listener.onDrag((int) offset, offset / getHeight(), ev.getRawY() < lastY);
                }
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Dragged past a third of its height: close; otherwise spring back.
                if (getTranslationY() > getHeight() / 3f) {
                    close();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
