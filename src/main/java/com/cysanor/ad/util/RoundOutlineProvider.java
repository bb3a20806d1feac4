package com.cysanor.ad.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners of the given radius (px), for clipping an ad's media view.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    /** radius in px; the second argument (1 from the only caller) does not change the outline. */
    public RoundOutlineProvider(float radius, int style) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
