// Stands in for the guide overlay library's guide (copied under this package): a mask view over
// the activity's window with a hole at the target view and the components laid out beside it.
package com.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder config;
    private boolean checkLocInWindow;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** True measures the target within the window instead of on the screen. */
    public void setShouldCheckLocInWindow(boolean checkLocInWindow) {
        this.checkLocInWindow = checkLocInWindow;
    }

    public void show(Activity activity) {
        if (mask != null || config.targetView == null) {
            return;
        }
        int[] location = new int[2];
        if (checkLocInWindow) {
            config.targetView.getLocationInWindow(location);
        } else {
            config.targetView.getLocationOnScreen(location);
        }
        RectF target = new RectF(location[0] - config.padding, location[1] - config.padding,
                location[0] + config.targetView.getWidth() + config.padding,
                location[1] + config.targetView.getHeight() + config.padding);
        mask = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        for (c_2 component : config.components) {
            View view = component.a(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            switch (component.a()) {
                case 1: // left
                    x = target.left - w;
                    y = fit(component.b(), target.top, target.bottom, h);
                    break;
                case 2: // right
                    x = target.right;
                    y = fit(component.b(), target.top, target.bottom, h);
                    break;
                case 3: // top
                    x = fit(component.b(), target.left, target.right, w);
                    y = target.top - h;
                    break;
                default: // bottom
                    x = fit(component.b(), target.left, target.right, w);
                    y = target.bottom;
                    break;
            }
            // kept inside the window, so the text is not squeezed against its right edge
            int right = activity.getWindow().getDecorView().getWidth() - w - (int) (8 * density);
            lp.leftMargin = (int) Math.max(0, Math.min(x + component.c() * density, right));
            lp.topMargin = (int) (y + component.d() * density);
            mask.addView(view, lp);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.a();
        }
    }

    /** Removes the mask. */
    void dismiss() {
        if (mask == null) {
            return;
        }
        if (mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    /** Start of a span of size inside [from, to]: fit 16 start, 32 end, 48 centre. */
    private static float fit(int fit, float from, float to, int size) {
        if (fit == 16) {
            return from;
        }
        if (fit == 32) {
            return to - size;
        }
        return (from + to - size) / 2;
    }

    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.shape == 1) {
                canvas.drawCircle(target.centerX(), target.centerY(),
                        Math.max(target.width(), target.height()) / 2, clear);
            } else {
                canvas.drawRect(target, clear);
            }
        }

        /** A tap that ends on the mask or on a component (a step's button) dismisses alike. */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean handled = super.dispatchTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP && config.autoDismiss) {
                dismiss();
            }
            return handled;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean onTarget = target.contains(event.getX(), event.getY());
            // Taps on the target reach it unless it is overlaid; others only when allowed.
            return onTarget ? config.overlayTarget : !config.outsideTouchable;
        }
    }
}
