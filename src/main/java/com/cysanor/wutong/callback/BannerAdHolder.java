package com.cysanor.wutong.callback;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.cysanor.ad.adbase.imp.AdImpBase;
import com.ixneren.reader.R;
import com.ixneren.readerapi.utils.NetworkUtils;

import adsdk.framework.core.param.AdRenderParam;
import adsdk.framework.core.presenter.BaseAdPresenter;

/**
 * 横 幅 广 告: the GroMore banner presenter (loader 66307). It loads a GMBannerAd for the holder's
 * code id and puts the banner into the holder's ad container (the root container when the holder
 * has none); a native ad that the mediation serves for the banner is drawn by initNativeAdView.
 * Shows, clicks and errors go to the load listener (BannerAdListener). A dislike reason picked
 * for the banner closes it: the banner leaves the container and the holder's ad view is hidden.
 */
public class BannerAdHolder extends BaseAdPresenter implements GMBannerAdLoadCallback, GMDislikeCallback {

    /** Height of the banner asked for, in dp (the banner slot's 60 dp). */
    static final int BANNER_HEIGHT_DP = 60;

    /**
     * Package-visible so the listener classes can share them. adnName and preEcpm stay empty until
     * a show reports eCPM.
     */
    GMBannerAd ad;
    AdImpBase reporter;
    AdRenderParam slotInfo;
    String adnName = "";
    String preEcpm = "";

    @Override
    protected void loadAD() {
        super.loadAD();
        onCleared();
        slotInfo = mBaseParam;
        reporter = iAdBase;
        Activity activity = (Activity) weakReference.get();
        ad = new GMBannerAd(activity, slotInfo.getPlacementId());
        ad.setAdBannerListener(new BannerAdListener(this));
        ad.setNativeToBannerListener(new NativeBannerListener(this));
        ad.setDislikeCallback(activity, this);
        int widthDp = (int) (NetworkUtils.getScreenSize().first / activity.getResources().getDisplayMetrics().density);
        ad.loadAd(new GMAdSlotBanner.Builder().setImageAdSize(widthDp, BANNER_HEIGHT_DP).build(), this);
    }

    private ViewGroup container() {
        return slotInfo.getAdContainer() != null ? slotInfo.getAdContainer() : slotInfo.getRootContainer();
    }

    @Override
    public void onAdLoaded() {
        // A host that is finishing drops the banner, and the caller gets an error with empty code
        // and message.
        if (isFinishing() || ad == null) {
            reporter.onAdError("", "");
            return;
        }
        ViewGroup container = container();
        container.removeAllViews();
        container.addView(ad.getBannerView(), ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(container.getContext(), BANNER_HEIGHT_DP));
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdError adError) {
        reporter.onAdError(adError.code + "", adError.message + "");
    }

    /** The banner drawn from a native ad: its title and description, and its dislike button. */
    View initNativeAdView(GMNativeAdInfo nativeAdInfo) {
        Activity activity = (Activity) weakReference.get();
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_gromore_banner, container(), false);
        ((TextView) view.findViewById(R.id.gromore_banner_title)).setText(nativeAdInfo.getTitle());
        ((TextView) view.findViewById(R.id.gromore_banner_desc)).setText(nativeAdInfo.getDescription());
        View dislike = view.findViewById(R.id.gromore_banner_dislike);
        if (nativeAdInfo.hasDislike()) {
            dislike.setOnClickListener(new DislikeClickListener(this, nativeAdInfo.getDislikeDialog(activity)));
        } else {
            dislike.setVisibility(View.GONE);
        }
        return view;
    }

    /** A dislike reason was picked for the banner: it closes. */
    @Override
    public void onSelected(int position, String value) {
        container().removeAllViews();
        if (slotInfo.getAdView() != null) {
            slotInfo.getAdView().setVisibility(View.GONE);
        }
        onCleared();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }

    @Override
    public void onCleared() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
