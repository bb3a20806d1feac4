/*
 * Builds QR code bitmaps with ZXing: it encodes the matrix, paints it pixel by pixel, then draws
 * an optional centred logo.
 */
package com.common.libraries.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps (ZXing encoder).
 */
public class QrCodeUtils {

    /**
     * The QR code of content, widthPx x heightPx, in colorBlack on colorWhite; logo (may be null)
     * is drawn in the centre at logoPercent of the code's width. Null for blank content or an
     * encoding error.
     */
    public static Bitmap createQrCodeBitmap(String content, int widthPx, int heightPx, String charset,
                                            String errorCorrectionLevel, String margin, int colorBlack,
                                            int colorWhite, Bitmap logo, float logoPercent) {
        // Rejects bad input before any encoding work.
        if (TextUtils.isEmpty(content) || widthPx <= 0 || heightPx <= 0) {
            return null;
        }
        // A hint is added only when given; otherwise ZXing's own default applies.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        if (!TextUtils.isEmpty(charset)) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        if (!TextUtils.isEmpty(errorCorrectionLevel)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Pixels are row-major: index y * widthPx + x, so with widthPx 200 the module at (3, 2)
        // lands at 403.
        int[] pixels = new int[widthPx * heightPx];
        for (int y = 0; y < heightPx; y++) {
            for (int x = 0; x < widthPx; x++) {
                pixels[y * widthPx + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx);
        if (logo != null && logoPercent > 0) {
            int logoWidth = (int) (widthPx * logoPercent);
            // Keeps the logo's aspect ratio: width 300 and logoPercent 0.2 give logoWidth 60, and
            // a 100x50 logo gets height 30; a zero-width logo gets height 0, which avoids dividing
            // by zero.
            int logoHeight = logo.getWidth() == 0 ? 0 : logoWidth * logo.getHeight() / logo.getWidth();
            // Centres the logo: in a 300x300 code the 60x30 logo starts at left 120 and top 135.
            int left = (widthPx - logoWidth) / 2;
            int top = (heightPx - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
