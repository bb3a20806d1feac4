package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.utils.NetworkUtils;

import ad.gromore.GroMoreAdHolder;
import ad.gromore.GroMoreCloseListener;
import adsdk.framework.core.AdStatsReporter;
import adsdk.framework.core.presenter.BaseAdPresenter;

/**
 * Ad slot of the exit dialog (AppExitWithAdDialog): once attached it fetches the slot config and,
 * when the slot is on, loads a native ad through the ad framework and shows it; with no config or
 * a failed load it stays hidden. The dialog's two buttons are handed in so the cancel button
 * ("我再想想") takes the focus once an ad shows.
 */
public class AppExitDialogAppView extends FrameLayout implements AdConfigHelper.AdvertListener, GroMoreCloseListener {
    static final String EXIT_AD_ID = "GG-14";
    private static final long GROMORE_NATIVE = 66308L;

    private Button button;
    private Button buttonLeft;
    private GroMoreAdHolder holder;

    public AppExitDialogAppView(Context context) {
        super(context);
    }

    public AppExitDialogAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public void setButtonLeft(Button buttonLeft) {
        this.buttonLeft = buttonLeft;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(View.GONE);
        AdConfigHelper.requestAd(EXIT_AD_ID, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdStatsReporter.getInstance().getPlatforms().get("GROMORE", GROMORE_NATIVE).release();
    }

    @Override
    public void onAdvertVisible(AdvertData adv) {
        if (adv == null || !adv.isVisiable() || !isAttachedToWindow()) {
            return;
        }
        holder = new GroMoreAdHolder();
        holder.setContext(hostActivity());
        holder.setPlacementId(adv.getPostId());
        holder.setAdContainer(this);
        // The slot is hidden until an ad shows, so it has no width yet: the ad is as wide as the
        // screen, which the GroMore presenters read from the holder's timeout field.
        holder.setWidth(NetworkUtils.getScreenWidth());
        holder.setTimeout(NetworkUtils.getScreenWidth());
        AdStatsReporter.getInstance().getPlatforms().get("GROMORE", GROMORE_NATIVE).load(holder, this);
    }

    /** The activity the dialog lies over (the ad SDK registers its views with it). */
    private Context hostActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? context : getContext();
    }

    @Override
    public void onAdRendered(Object ad) {
        BaseAdPresenter loader = AdStatsReporter.getInstance().getPlatforms().get("GROMORE", GROMORE_NATIVE);
        if (loader.instanceofAd(ad)) {
            // A rendered template ad: the presenter puts its view into this slot (views[0]) and
            // registers the slot (views[1]) as its click area; there is no dislike view (views[7]).
            loader.drawView(hostActivity(), ad, this, holder, new int[3], this, this, null, null, null, null, null, null);
            return;
        }
        if (ad instanceof View) {
            View adView = (View) ad;
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            removeAllViews();
            addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAdLoaded(Object... args) {
    }

    @Override
    public void onAdShow(Object... args) {
        setVisibility(View.VISIBLE);
        if (button != null) {
            button.requestFocus();
        }
    }

    @Override
    public void onAdClick(Object... args) {
    }

    @Override
    public void onAdError(String code, String message) {
        removeAllViews();
        setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
