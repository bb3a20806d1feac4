package adsdk.framework.core.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import adsdk.framework.core.param.AdRenderParam;
import com.cysanor.ad.adbase.imp.AdImpBase;

/**
 * One ad load of one platform: load(param, listener) keeps the holder, the listener and the host,
 * then runs the platform's loadAD(). release() hands the ad back (onCleared).
 */
public abstract class BaseAdPresenter {
    protected AdRenderParam mBaseParam;
    protected AdImpBase iAdBase;
    protected WeakReference<Context> weakReference;

    public void load(AdRenderParam param, AdImpBase listener) {
        this.mBaseParam = param;
        this.iAdBase = listener;
        this.weakReference = new WeakReference<>(param.getContext());
        loadAD();
    }

    protected void loadAD() {
    }

    /**
     * True once the host is gone or finishing; presenters then drop the ad.
     */
    protected boolean isFinishing() {
        Context context = weakReference == null ? null : weakReference.get();
        if (context == null) {
            return true;
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void onCleared() {
    }

    public void release() {
        onCleared();
    }

    /**
     * Draws an ad this presenter loaded (handed to the caller through onAdRendered) into the
     * caller's views; presenters whose ads draw themselves do nothing.
     */
    public void drawView(Context context, Object ad, AdImpBase impBase, AdRenderParam renderParam, int[] s, View... views) {
    }

    /**
     * Draws an ad this presenter loaded and handed to listener (onAdRendered) into the holder's
     * container; presenters whose ads draw themselves do nothing.
     */
    public void drawView(Object ad, AdImpBase impBase, AdRenderParam renderParam) {
    }

    /** Hands a loaded ad to the listener (onAdLoaded) before it hears how the ad rendered. */
    public void pushData(Object ad) {
        if (iAdBase != null) {
            iAdBase.onAdLoaded(ad);
        }
    }

    /** True when o is an ad of this presenter's platform (one drawView can draw). */
    public boolean instanceofAd(Object o) {
        return false;
    }

    /** Shows an ad loaded earlier (platforms that load first and show on demand). */
    public void show() {
    }

    /** True while the platform's video ad plays. */
    public boolean isPlaying() {
        return false;
    }

    /** Lets the platform's video ads play or holds them. */
    public void setPlaybackEnabled(boolean enabled) {
    }
}
