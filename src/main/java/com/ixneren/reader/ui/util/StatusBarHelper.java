package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styles of the screens.
 */
public class StatusBarHelper {

    /**
     * Transparent status bar drawn over the content, with dark icons (the day theme's light bars)
     * or light icons in night mode.
     */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!SettingsManager.getInstance().isNightMode()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Full screen: the status bar is hidden and the content takes its place (game pages).
     */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** True when the status bar can be light with dark icons (Android 6 and later). */
    public static boolean isLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Status bar colour (0 = transparent, the content shows through); statusView, when given, is
     * the page's own status-bar strip, sized to the bar and given the same colour.
     */
    public static void setStatusBarColor(Activity activity, int color, View statusView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (statusView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusView.getLayoutParams().height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            statusView.setBackgroundColor(color);
            statusView.requestLayout();
        }
    }

    /**
     * darkIcons: dark status-bar icons (for light pages) or light ones (for dark headers);
     * layoutUnder: the content is drawn under the status bar.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkIcons, boolean layoutUnder) {
        if (activity == null) {
            return;
        }
        int flags = layoutUnder ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (darkIcons && isLightStatusBar()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
