package com.zalratec.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

/**
 * Colours the ADX video ad's slot with the main colour of the ad's cover image.
 */
class AdxPaletteListener implements Palette.PaletteAsyncListener {

    final AdDisplayHelper helper;
    final Bitmap bitmap;

    AdxPaletteListener(AdDisplayHelper helper, Bitmap bitmap) {
        this.helper = helper;
        this.bitmap = bitmap;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette != null && helper.adLayout != null) {
            helper.adLayout.setBackgroundColor(palette.getDominantColor(Color.BLACK));
        }
    }
}
