package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back button on the left, the title in the middle and an optional
 * button (text or icon) on the right. Taps go to the TitleBarListener.
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

    /** Taps on the title bar's buttons; override the ones the screen uses. */
    public abstract static class TitleBarListener {
        public void onLeftClick() {
        }

        /** index: the right button (0, the only one). */
        public void onRightClick(int index) {
        }

        /** The title was tapped. */
        public void onTitleClick() {
        }

        /** An action button of the given show type; this bar has none, so it is never called here. */
        public void onActionClick(int showType) {
        }
    }

    private final ImageView leftView;
    private final TextView leftTextView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarListener listener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);
        leftView = new ImageView(context);
        leftView.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);
        leftTextView = addSideText(context, ALIGN_PARENT_LEFT, padding, height);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        rightView = addSideText(context, ALIGN_PARENT_RIGHT, padding, height);
        leftView.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    /** A text button on the side rule names (ALIGN_PARENT_LEFT or _RIGHT), hidden until set. */
    private TextView addSideText(Context context, int rule, int padding, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView || v == leftTextView) {
            listener.onLeftClick();
        } else if (v == titleView) {
            listener.onTitleClick();
        } else {
            listener.onRightClick(0);
        }
    }

    public void setOnTitleBarClickListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public TextView getmTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftDrawable(int resId) {
        leftView.setImageResource(resId);
    }

    public void setRightDrawable(int resId) {
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    /** A text button on the right, in the colour resource colorRes. */
    public void setRightText(String text, int colorRes) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setText(text);
        rightView.setTextColor(getResources().getColor(colorRes));
        rightView.setVisibility(VISIBLE);
    }

    /** A text button on the right, in the current text colour. */
    public void setRightText(String text) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    /** Colour resource of the right text button. */
    public void setRightTxtColor(int colorRes) {
        rightView.setTextColor(getResources().getColor(colorRes));
    }

    /** A text (string resource) instead of the back icon on the left. */
    public void setLeftText(int resId) {
        leftTextView.setText(resId);
        leftTextView.setTextColor(titleView.getCurrentTextColor());
        leftTextView.setVisibility(VISIBLE);
        leftView.setVisibility(GONE);
    }

    /** Shows or hides the left button (icon, or its text when one is set). */
    public void setLeftVisibility(int visibility) {
        if (leftTextView.getText().length() > 0) {
            leftTextView.setVisibility(visibility);
        } else {
            leftView.setVisibility(visibility);
        }
    }

    /**
     * Puts view in the middle of the bar instead of the title, between the left and right
     * buttons; hideLeft / hideRight remove those buttons.
     */
    public void setCenterView(View view, boolean hideLeft, boolean hideRight) {
        titleView.setVisibility(GONE);
        if (hideLeft) {
            setLeftVisibility(GONE);
        }
        if (hideRight) {
            rightView.setVisibility(GONE);
        }
        int height = getMinimumHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = hideLeft ? 0 : height;
        params.rightMargin = hideRight ? 0 : height;
        addView(view, params);
    }

    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /** The style over a card or picture header: no background of its own and white texts. */
    public void applyCardStyle() {
        setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(Color.WHITE);
        rightView.setTextColor(Color.WHITE);
        leftTextView.setTextColor(Color.WHITE);
    }
}
