/*
 * Mutable holder on AdRenderParam for an Activity, ad and root RelativeLayout containers, a
 * placement id, and width, height and interval values. Setters store values unchecked and getters
 * return them unchanged. Unset ints read as 0 and unset references as null.
 */
package ad.zhongguan;

import adsdk.framework.core.param.AdRenderParam;
import android.app.Activity;
import android.widget.RelativeLayout;

public class ZhongGuanSplashAdHolder extends AdRenderParam {
    /**
     * The Activity is kept in a plain field, so it stays reachable for as long as this holder
     * does.
     */
    private Activity activity;
    private RelativeLayout adContainer;
    private String placementId;
    private RelativeLayout rootContainer;
    /**
     * Width, interval and height have no range checks; zero or negative values pass through
     * unchanged.
     */
    private int width;
    private int interval;
    private int height;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public void setAdContainer(RelativeLayout adContainer) {
        this.adContainer = adContainer;
    }
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    public Activity getActivity() {
        return activity;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getInterval() {
        return interval;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getHeight() {
        return height;
    }

    public RelativeLayout getRootContainer() {
        return rootContainer;
    }

    public RelativeLayout getAdContainer() {
        return adContainer;
    }

    public void setRootContainer(RelativeLayout rootContainer) {
        this.rootContainer = rootContainer;
    }
}
