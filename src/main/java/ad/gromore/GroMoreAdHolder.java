/*
 * Mutable holder that extends AdRenderParam with size, timing, view and text fields for one ad.
 * Callers fill it through the setters before passing it on, and read it back through the getters.
 * Nothing is validated or derived, so fields never set stay 0 or null.
 */
package ad.gromore;

import adsdk.framework.core.param.AdRenderParam;
import android.view.View;
import android.view.ViewGroup;

public class GroMoreAdHolder extends AdRenderParam {
    private int width;
    private int height;
    private View adView;
    /**
     * Timeout and interval are stored exactly as set; zero or negative values are accepted with no
     * check.
     */
    private int timeout;
    private int interval;
    private ViewGroup adContainer;
    private String placementId;
    private String title;
    private String description;

    /**
     * Returns the view last stored by setAdView, or null if none was set.
     */
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getInterval() {
        return interval;
    }

    public String getDescription() {
        return description;
    }
    public int getTimeout() {
        return timeout;
    }

    public String getTitle() {
        return title;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

}
