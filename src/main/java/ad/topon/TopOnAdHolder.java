package ad.topon;

import android.widget.ImageView;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the TopOn presenters need to load and draw one ad.
 */
public class TopOnAdHolder extends AdRenderParam {

    private ImageView closeView;

    /** The slot's close button, which the ad's own close hides. */
    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }
}
