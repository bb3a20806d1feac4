package lib.drawable.shape.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * Shape drawables of the list labels: the rounded, outlined tag background.
 */
public class ActionDispatcher {

    private static final int DEFAULT_COLOR = Color.parseColor("#999999");

    /** A grey outlined tag background. */
    public static Drawable createBackground() {
        return createBackground(DEFAULT_COLOR);
    }

    /** A tag background outlined in color. */
    public static Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(NetworkUtils.dpToPx(2));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(Math.max(1, NetworkUtils.dpToPx(1) / 2), color);
        return drawable;
    }
}
