package adsdk.framework.core.param;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.bean.AdvertData;

/**
 * Base of the per-platform ad holders: what a presenter needs to load and draw one ad (the host,
 * the platform's code id, where to draw it, and the slot config with its bid parameters).
 */
public class AdRenderParam {
    private Context context;
    private String placementId;
    private ViewGroup rootContainer;
    private ViewGroup adContainer;
    private View adView;
    private int width;
    private int height;
    private String title;
    private String sdkId;
    private String advId;
    private String parentAdvId;
    private String advChildId;
    private AdvertData advData;
    /** An ad object fetched earlier (showType 2), handed to the presenter unchanged. */
    private Object sdkData;
    private int showType;
    private int price;
    private int isBid;
    private int bss;
    private int bsMin;
    private int bsMax;
    private int bfs;
    private int bfMin;
    private int bfMax;
    private int titleColor;
    private int descColor;
    private int viewStyle;
    private int shakeSwitch;
    private String appId;
    /**
     * How a rendered template ad is placed: 3, the presenter places it itself; otherwise it goes
     * back to the listener (onAdRendered), which has it drawn. No caller sets another value.
     */
    private int renderType;

    public void setActivity(Context activity) {
        this.context = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** The layout the ad view is drawn into. */
    public ViewGroup getRootContainer() {
        return rootContainer;
    }

    public void setRootContainer(ViewGroup rootContainer) {
        this.rootContainer = rootContainer;
    }

    /** The whole slot (shown once the ad is there). */
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    /** Extra view that also takes the ad's clicks. */
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setParentAdvId(String parentAdvId) {
        this.parentAdvId = parentAdvId;
    }

    public void setAdvChildId(String advChildId) {
        this.advChildId = advChildId;
    }

    public AdvertData getAdvData() {
        return advData;
    }

    public void setAdvData(AdvertData advData) {
        this.advData = advData;
    }

    public Object getSdkData() {
        return sdkData;
    }

    public void setSdkData(Object sdkData) {
        this.sdkData = sdkData;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public void setBss(int bss) {
        this.bss = bss;
    }

    public void setBsMin(int bsMin) {
        this.bsMin = bsMin;
    }

    public void setBsMax(int bsMax) {
        this.bsMax = bsMax;
    }

    public void setBfs(int bfs) {
        this.bfs = bfs;
    }

    public void setBfMin(int bfMin) {
        this.bfMin = bfMin;
    }

    public void setBfMax(int bfMax) {
        this.bfMax = bfMax;
    }

    /** Text colours of a self-drawn native ad (title, description), to suit the page. */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescColor(int descColor) {
        this.descColor = descColor;
    }

    /** Layout style of a native ad: 1 small, 2 large (new insert), 3 normal. */
    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    /** Whether the ad may react to shaking the phone (slot config). */
    public void setShakeSwitch(int shakeSwitch) {
        this.shakeSwitch = shakeSwitch;
    }

    /** App id of the platform, when the platform's loads need it. */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRenderType() {
        return renderType;
    }
}
