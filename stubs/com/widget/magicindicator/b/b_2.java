// Stands in for the tab indicator library's UI utility (copied under this package).
package com.widget.magicindicator.b;

import android.content.Context;

public class b_2 {
    /** dp to px, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
