/*
 * Mutable holder on AdRenderParam for an ad view, two containers, a placement id, a width and an
 * interval. Callers fill it through the setters and read it back through the getters. Values are
 * kept exactly as set with no validation; ints default to 0 and references to null until set.
 */
package ad.yidian;

import adsdk.framework.core.param.AdRenderParam;
import android.view.View;
import android.view.ViewGroup;

public class YiDianAdHolder extends AdRenderParam {
    private View adView;
    private ViewGroup adContainer;
    private String placementId;
    private int width;
    /**
     * Interval is stored as given; a zero or negative value is not rejected here.
     */
    private int interval;
    private ViewGroup rootContainer;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public View getAdView() {
        return adView;
    }
    public int getWidth() {
        return width;
    }

    public String getPlacementId() {
        return placementId;
    }


    public int getInterval() {
        return interval;
    }

    public ViewGroup getRootContainer() {
        return rootContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setRootContainer(ViewGroup rootContainer) {
        this.rootContainer = rootContainer;
    }
}
