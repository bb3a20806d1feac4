/*
 * Shows one floating image ad: attaching registers this view for events and calls loadAd, and
 * onEventMainThread keeps only an AdvertData for this view's adId that is visible and has an image
 * URL, then loads the image with Glide, makes the view visible, reports it and tells
 * adViewListener. A tap on the image, once such an ad has been kept, goes to AdClickHandler and is
 * reported too. Detaching unregisters, and release drops the kept ad and hides the view.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.ads.utils.AdReportUtil;

/**
 * Floating image ad over the shelf (slot from the adid attribute): shows the slot's image once
 * its config arrives on the EventBus; a tap opens the ad's link and reports the click.
 */
public class AdvtisementFloatView extends AdvtisementBaseView implements View.OnClickListener {

    private ImageView imageView;
    private AdvertData advertData;

    public AdvtisementFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        imageView = new ImageView(getContext());
        imageView.setOnClickListener(this);
        addView(imageView);
        // Stays hidden until a matching ad arrives, so an empty image is never shown.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventBus(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onAttachedToWindow, so a detached view gets no more ad
        // events.
        unregisterEventBus(this);
    }

    @Override
    protected void release() {
        advertData = null;
        setVisibility(GONE);
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    public void onEventMainThread(AdvertData adData) {
        // Ads of other slots, switched-off ads, ads with an empty image URL, and any ad while
        // paused are ignored, leaving any ad already shown in place.
        if (adData == null || isPaused() || !TextUtils.equals(adId, adData.getAdvId())
                || !adData.isVisiable() || TextUtils.isEmpty(adData.getImageUrl())) {
            return;
        }
        advertData = adData;
        Glide.with(getContext()).load(adData.getImageUrl()).into(imageView);
        setVisibility(VISIBLE);
        AdReportUtil.report(getContext(), adId, adData);
        if (adViewListener != null) {
            adViewListener.onShow();
        }
    }

    @Override
    public void onClick(View v) {
        // advertData is null before the first accepted ad and after release, so such taps do
        // nothing; AdClickHandler takes an Activity, so taps are also ignored when the context is
        // not one.
        if (advertData != null && getContext() instanceof Activity) {
            AdClickHandler.handleClick((Activity) getContext(), advertData, null);
            AdReportUtil.report(getContext(), adId, advertData);
        }
    }
}
