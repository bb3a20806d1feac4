// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api;

import android.content.Context;

public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
