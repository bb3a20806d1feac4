// Stands in for the popup library's loading popup (XPopup): a spinner with a title, from the
// caller's layout or a plain built-in one.
package com.cysanor.library.dialog.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    private final int bindLayoutId;
    private String title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        // Gives 0 when no layout was bound, unlike XPopup, which falls back to its own loading
        // layout; v() then builds the plain layout in code instead.
        return bindLayoutId;
    }

    public LoadingPopupView setTitle(String title) {
        this.title = title;
        showTitle();
        return this;
    }

    @Override
    protected void v() {
        super.v();
        if (bindLayoutId == 0) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(40, 40, 40, 40);
            layout.setBackgroundColor(0xCC000000);
            layout.addView(new ProgressBar(getContext()));
            TextView text = new TextView(getContext());
            text.setTextColor(0xFFFFFFFF);
            layout.addView(text);
            contentBox.addView(layout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showTitle();
    }

    private void showTitle() {
        // Takes the first TextView found depth-first, where XPopup looks up its own title id, so
        // in a caller's layout with several texts the title goes to the first one.
        TextView text = contentBox == null ? null : findText(contentBox);
        if (text != null && title != null) {
            text.setText(title);
            text.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                TextView found = findText(group.getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
