// Stands in for the popup library's base popup view (XPopup): a full-screen view, dimmed behind
// its content, shown in its own dialog window. One-letter hooks as the app's popups override them.
package com.cysanor.library.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cysanor.library.dialog.XPopup;

public abstract class BasePopupView extends FrameLayout {

    /** Options set by XPopup.Builder; defaults when the popup is shown without one. */
    public XPopup.Builder popupInfo;
    /** Holds the inflated getImplLayoutId() content, limited to getMaxWidth()/getMaxHeight(). */
    protected FrameLayout contentBox;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return info().maxWidth;
    }

    protected int getMaxHeight() {
        return info().maxHeight;
    }

    /** Night mode: the content is shown darkened. Read on each show. */
    protected boolean t() {
        return false;
    }

    /** Called once after the content has been inflated; views can be looked up from here on. */
    protected void v() {
    }

    /** Called on each show, before j(). */
    public void l() {
    }

    /** Called on each show, just before the window appears. */
    protected void j() {
    }

    /** Called on each show, once the window is up. */
    protected void y() {
    }

    /** Called when a dismissal starts; hides the soft keyboard. */
    protected void f() {
        o();
    }

    /** Called once the window has gone, before x(). */
    protected void i() {
    }

    /** Called on every dismissal, last. */
    protected void x() {
    }

    /** Hides the soft keyboard opened for this popup. */
    protected void o() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Shows the popup. */
    public BasePopupView z() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        final XPopup.Builder info = info();
        if (!created) {
            contentBox = new MaxSizeLayout(getContext());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentBox, true);
            }
            addContent(contentBox);
            created = true;
            v();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    f();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    afterDismiss();
                }
            });
        }
        dialog.setCancelable(info.dismissOnBackPressed);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(info.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setBackgroundColor(info.hasShadowBg ? XPopup.getShadowBgColor() : Color.TRANSPARENT);
        contentBox.setForeground(t() ? new ColorDrawable(0x4D000000) : null);
        l();
        j();
        dialog.show();
        post(new Runnable() {
            @Override
            public void run() {
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                y();
                if (info.autoOpenSoftInput) {
                    openSoftInput(BasePopupView.this);
                }
            }
        });
        return this;
    }

    /** Dismisses the popup. */
    public void g() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        f();
        dialog.dismiss();
    }

    /** Places the content box in this full-screen view; centred by default. */
    protected void addContent(View box) {
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    protected XPopup.Builder info() {
        if (popupInfo == null) {
            popupInfo = new XPopup.Builder(getContext());
        }
        return popupInfo;
    }

    private void afterDismiss() {
        i();
        x();
        if (info().destroyOnDismiss) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            dialog = null;
            created = false;
        }
    }

    private boolean openSoftInput(View view) {
        if (view instanceof EditText) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                if (openSoftInput(group.getChildAt(k))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that lands outside the content dismisses, when allowed.
        if (event.getAction() == MotionEvent.ACTION_UP && contentBox != null) {
            Rect rect = new Rect();
            contentBox.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY()) && info().dismissOnTouchOutside) {
                g();
            }
        }
        return true;
    }

    /** Frame that keeps its content within getMaxWidth()/getMaxHeight() when they are set. */
    private class MaxSizeLayout extends FrameLayout {
        MaxSizeLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
        }

        private int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
