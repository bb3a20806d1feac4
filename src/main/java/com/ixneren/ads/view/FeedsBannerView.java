package com.ixneren.ads.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Banner card of an ADX feed ad (template 21/26): the ad's picture area and its "查看详情" button.
 * The ffmob stand-in's ads have no pictures, so the area is the plain placeholder with "AD".
 */
public class FeedsBannerView extends FrameLayout {

    private Object ad;
    private final TextView adTxtClick;

    public FeedsBannerView(Object ad, int height) {
        super(GlobalApp.getInstance());
        this.ad = ad;
        TextView picture = new TextView(getContext());
        picture.setText("AD");
        picture.setTextColor(Color.WHITE);
        picture.setGravity(Gravity.CENTER);
        picture.setBackgroundColor(Color.parseColor("#4A90E2"));
        addView(picture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        adTxtClick = new TextView(getContext());
        adTxtClick.setText("查看详情");
        adTxtClick.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        adTxtClick.setPadding(padding, padding / 2, padding, padding / 2);
        addView(adTxtClick, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /** The card's button, which also takes the ad's clicks. */
    public TextView getAd_txt_click() {
        return adTxtClick;
    }

    public void release() {
        ad = null;
        removeAllViews();
    }
}
