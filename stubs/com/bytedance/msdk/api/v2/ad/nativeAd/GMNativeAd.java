// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// The placeholder native ad is an express (template) ad: render() reports success, its view is
// the solid "AD" placeholder; it is shown once registered, and a tap on it or on a registered
// click view is its click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

import java.util.List;

import adstandin.PlaceholderAd;

public class GMNativeAd {

    private final Context context;
    private final String adUnitId;
    private GMNativeAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void render() {
        if (listener instanceof GMNativeExpressAdListener) {
            ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
        }
    }

    public View getExpressView() {
        if (expressView == null) {
            expressView = PlaceholderAd.create(context);
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click();
                }
            });
        }
        return expressView;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> dislikeViews,
            GMViewBinder binder) {
        for (View view : clickViews) {
            if (view != null && view != expressView) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click();
                    }
                });
            }
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** registerView for an app-drawn card (no activity given). */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> dislikeViews, GMViewBinder binder) {
        registerView(null, container, clickViews, dislikeViews, binder);
    }

    private void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public String getImageUrl() {
        return "";
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo("pangle", adUnitId, "0");
    }

    public void destroy() {
        listener = null;
    }
}
