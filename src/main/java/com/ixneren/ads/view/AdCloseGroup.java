package com.ixneren.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;

/**
 * Corner of an ad slot with the ad's label and a close button; a tap on the button tells the
 * OnCloseClickListener.
 */
public class AdCloseGroup extends LinearLayout implements View.OnClickListener {

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private final TextView labelView;
    private final TextView closeView;
    private OnCloseClickListener onCloseClickListener;

    public AdCloseGroup(Context context) {
        this(context, null);
    }

    public AdCloseGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // grey text stays readable on any ad picture
        setBackgroundColor(0xCCFFFFFF);
        labelView = new TextView(context);
        labelView.setTextColor(Color.GRAY);
        labelView.setTextSize(10);
        labelView.setText("广告");
        addView(labelView);
        closeView = new TextView(context);
        closeView.setText(" \u00d7 ");
        closeView.setTextColor(Color.GRAY);
        closeView.setOnClickListener(this);
        addView(closeView);
        setCloseIsShow(false);
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
    }

    /** Shows or hides the close button (and with it the label). */
    public void setCloseIsShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /** The ad now in the slot: its name becomes the label. */
    public void setData(AdvertData data) {
        if (data != null && data.getAdName() != null) {
            labelView.setText(data.getAdName());
        }
    }

    @Override
    public void onClick(View v) {
        if (onCloseClickListener != null) {
            onCloseClickListener.onCloseClick();
        }
    }
}
