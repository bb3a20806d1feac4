package adsdk.framework.core.param;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the per-platform ad holders: what a presenter needs to load and draw one ad.
 */
public class AdRenderParam {
    private Context context;

    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
