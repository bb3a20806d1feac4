package com.ixneren.reader.ui.view.readmenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's menu popups: keeps the context, finds views in the content view, sets the
 * subclass's animation style and reports each dismissal to onDismissed.
 */
public abstract class ReadMenuBasePopupWindow extends PopupWindow {

    protected Context context;

    public ReadMenuBasePopupWindow(Context context) {
        super(context);
        this.context = context;
        applyAnimationStyle();
    }

    /** Sets the popup's enter/exit animation (setAnimationStyle). */
    protected abstract void applyAnimationStyle();

    /** Called after the popup was dismissed; hasMessage tells whether a result is pending. */
    protected abstract void onDismissed(Boolean hasMessage);

    protected View findView(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDismissed(false);
    }

    /** Drops what the popup holds once it is no longer used. */
    public void release() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
