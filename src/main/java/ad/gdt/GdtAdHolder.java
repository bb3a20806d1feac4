package ad.gdt;

import java.util.Map;
import android.app.Activity;
import android.widget.ImageView;

import adsdk.framework.core.param.AdRenderParam;

/**
 * What the GDT (Tencent) presenters need to load and draw one ad.
 */
public class GdtAdHolder extends AdRenderParam {
    private Map<String, String> adSettings;


    private String description;
    private int adCount;
    private int cacheTime;
    private ImageView closeView;
    private Activity topActivity;

    public void setDescription(String description) {
        this.description = description;
    }

    /** Number of ads to fetch in one load. */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** How long fetched ads may be kept. */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    /** The slot's close button, which the ad's own close hides. */
    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    /** The page on top, where the ad's landing page opens. */
    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    /** Extra settings handed to GDT loads (GlobalApp.getAdSettings). */
    public void setAdSettings(Map<String, String> adSettings) {
        this.adSettings = adSettings;
    }
}
