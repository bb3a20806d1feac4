/*
 * Mutable holder on AdRenderParam for an ad view, its container, a root container and a placement
 * id. Callers fill it through the setters and read it back through the getters. No field is
 * checked or derived, so anything never set is returned as null.
 */
package ad.umeng;

import adsdk.framework.core.param.AdRenderParam;
import android.view.View;
import android.view.ViewGroup;

public class UmengInsertAdHolder extends AdRenderParam {
    private View adView;
    private ViewGroup adContainer;
    private String placementId;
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

    public View getAdView() {
        return adView;
    }

    public String getPlacementId() {
        return placementId;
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
