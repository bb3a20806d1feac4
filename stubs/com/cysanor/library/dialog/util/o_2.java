// Stands in for the popup library's utility class (XPopup): window height and a bitmap blur.
package com.cysanor.library.dialog.util;

import android.content.Context;
import android.graphics.Bitmap;

public class o_2 {

    /** Height of the app window in px. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Blurs a bitmap with a box blur (two passes) on a copy scaled down 8 times, the radius scaled
     * alike; the small result is meant to be stretched as a background. With recycle the source is
     * recycled once copied. A null source gives null.
     */
    public static Bitmap a(Context context, Bitmap source, float radius, boolean recycle) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (recycle) {
            source.recycle();
        }
        int r = Math.max(1, (int) (radius / 8));
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, tmp, w, h, r, true);
            blurLine(tmp, pixels, w, h, r, false);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int k = 0; k < len; k++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int d = Math.max(0, k - r); d <= Math.min(len - 1, k + r); d++) {
                    int c = in[horizontal ? line * w + d : d * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + k : k * w + line] =
                        (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
