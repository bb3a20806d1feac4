/*
 * Mutable holder on AdRenderParam for an ad view, a placement id and two RelativeLayout
 * containers, one for the ad and one as root. Setters store values unchecked and getters return
 * them as stored, with null for anything never set.
 */
package ad.vivo;

import adsdk.framework.core.param.AdRenderParam;
import android.view.View;
import android.widget.RelativeLayout;

public class VivoAdHolder extends AdRenderParam {
    private View adView;
    private RelativeLayout adContainer;
    private String placementId;
    private RelativeLayout rootContainer;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setAdContainer(RelativeLayout adContainer) {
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
