package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the bookshelf: on the left the sign-in item (in edit mode "select all/none"), then
 * the title, then four actions (manage or "done", history, find book, VIP). Actions report their
 * position 0..3 to onItemClick, the left item goes to onRightClick, the title to onTitleClick.
 */
public class BookShelfTitleView2 extends LinearLayout {

    public abstract static class TitleClickListener {
        public abstract void onItemClick(int position);

        public abstract void onRightClick();

        public abstract void onTitleClick();
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView[] rightViews = new TextView[4];
    private TitleClickListener listener;

    public BookShelfTitleView2(Context context) {
        this(context, null);
    }

    public BookShelfTitleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = addText(context, 0);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
        titleView = addText(context, 1);
        titleView.setText("书架");
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });
        for (int i = 0; i < rightViews.length; i++) {
            final int position = i;
            rightViews[i] = addText(context, 0);
            rightViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    private TextView addText(Context context, int weight) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#333333"));
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextSize(weight == 0 ? 12 : 20);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setOnTitleBarClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    private void setItem(TextView view, int iconRes, String text) {
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        view.setVisibility(VISIBLE);
    }

    public void setRight1(int iconRes, String text) {
        setItem(rightViews[0], iconRes, text);
    }

    public void setRight2(int iconRes, String text) {
        setItem(rightViews[1], iconRes, text);
    }

    public void setRight3(int iconRes, String text) {
        setItem(rightViews[2], iconRes, text);
    }

    public void setRight4(int iconRes, String text) {
        setItem(rightViews[3], iconRes, text);
    }

    /** The first action shown as plain text, e.g. "完成" in edit mode. */
    public void setRightCancleText(String text) {
        setItem(rightViews[0], 0, text);
    }

    public void setRightVisibility(int visibility) {
        rightViews[0].setVisibility(visibility);
    }

    public void setRight2Visibility(int visibility) {
        rightViews[1].setVisibility(visibility);
    }

    public void setRight3Visibility(int visibility) {
        rightViews[2].setVisibility(visibility);
    }

    public void setRight4Visibility(int visibility) {
        rightViews[3].setVisibility(visibility);
    }

    /** The left item as plain text, e.g. "全选" in edit mode. */
    public void setLeftTitle(String text) {
        setItem(leftView, 0, text);
    }

    /** The left item as plain text without icon; empty hides the sign-in item. */
    public void setLeftTitle2(String text) {
        setItem(leftView, 0, text);
    }

    public void setSignInItem(int iconRes, String text) {
        setItem(leftView, iconRes, text);
    }

    /** The bar shows no tip badge, so there is nothing to hide. */
    public void hideTips() {
    }
}
