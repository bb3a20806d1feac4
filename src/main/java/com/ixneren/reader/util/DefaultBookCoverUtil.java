/*
 * Builds and caches default and placeholder covers in a cache kept apart from BookCoverUtil's.
 * Both builders scale the cover_shadow drawable to the cover size, derive the art's offsets from
 * that scale, clip the art through maskBitmap and draw it inset on the shadow. buildCover rounds
 * the art's corners while buildCoverNoInset keeps them square. Each build rewrites the static
 * offsets that the getters read.
 */
package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * 默认封面
 */
public class DefaultBookCoverUtil {

    /**
     * offsetX, offsetY and spineWidth are zero until a builder runs, then hold the last build's
     * values.
     */
    private static int coverWidth;
    private static int coverHeight;
    private static int spineWidth;
    private static int offsetX;
    private static int offsetY;
    private static LruCache<String, Bitmap> coverCache;
    static {
        // e.g. 65536 KB of reserved heap gives an 8192 KB cap; sizeOf weighs entries in KB to
        // match.
        int size = (int) (Runtime.getRuntime().totalMemory() / 1024) / 8;
        coverCache = new LruCache<String, Bitmap>(size){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        coverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        // The 1.36 ratio makes these covers shorter than BookCoverUtil's, which use 1.40.
        coverHeight = (int) (coverWidth*1.36);
    }

    /**
     * 获取封面缓存
     */
    public static Bitmap getCachedBitmap(String cacheKey){
        // An empty key, a miss or a recycled bitmap all give null, and a recycled entry is
        // removed.
        if (TextUtils.isEmpty(cacheKey)) return null;
        Bitmap bitmap  = coverCache.get(cacheKey);
        if (bitmap == null || bitmap.isRecycled()){
            coverCache.remove(cacheKey);
            return null;
        }
        return bitmap;
    }

    /**
     * 封面占位图
     */
    public static Bitmap getPlaceholderCover() {
        // Keyed by the drawable id as text, so the resource is decoded and framed once until
        // evicted.
        String cacheKey = R.drawable.cover_placeholder + "";
        Bitmap bitmap = getCachedBitmap(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        return buildCoverNoInset(cacheKey, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_placeholder));
    }

    /**
     * 默认封面
     */
    public static Bitmap getDefaultCover() {
        String cacheKey = R.drawable.default_cover_2 + "";
        Bitmap bitmap = getCachedBitmap(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        return buildCover(cacheKey, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_cover_2));
    }

    public static int getOffsetX() {
        return offsetX;
    }
    public static int getSpineWidth() {
        return spineWidth;
    }
    public static int getOffsetY() {
        return offsetY;
    }

    /**
     * 封面（圆角）
     */
    public static Bitmap buildCover(String cacheKey, Bitmap bitmap) {
        // e.g. with both scales 2: offsetY = 4, spineWidth = 12 and roundH = round(54) = 54, so
        // the art is coverWidth-12 by coverHeight-58, drawn at (0, 4).
        if (bitmap == null || bitmap.isRecycled()) return null;
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap newBitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);

        Bitmap defaultMask = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_shadow);
        float wScale = coverWidth*1F/defaultMask.getWidth();
        float hScale = coverHeight*1F/defaultMask.getHeight();


        Bitmap shadowOut = Bitmap.createScaledBitmap(defaultMask, coverWidth, coverHeight, false);
        recycleBitmap(defaultMask);
        canvas.drawBitmap(shadowOut, 0, 0, paint);
        recycleBitmap(shadowOut);
        offsetX = 0;
        offsetY = Math.round(2 * hScale );
        spineWidth = Math.round(6 * wScale);
        int roundH = Math.round(28*hScale - 2);
        int maskOffsetX, maskOffsetY;
        maskOffsetX = coverWidth - offsetX - spineWidth;
        maskOffsetY = coverHeight - offsetY - roundH;
        // The left corners get a 3 dp radius and the right corners 7 dp, following drawCornerMask.
        Bitmap cord = maskBitmap(bitmap, maskOffsetX, maskOffsetY, NetworkUtils.dpToPx(3), NetworkUtils.dpToPx(7));
        canvas.drawBitmap(cord, offsetX, offsetY, paint);
        recycleBitmap(cord);
        if (!TextUtils.isEmpty(cacheKey)) {
            coverCache.put(cacheKey, newBitmap);
        }
        return newBitmap;
    }

    /**
     * 封面（无圆角）
     */
    public static Bitmap buildCoverNoInset(String cacheKey, Bitmap bitmap) {
        // Same steps as buildCover, but both mask radii are 0, so the art keeps square corners.
        if (bitmap == null || bitmap.isRecycled()) return null;
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap newBitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);

        Bitmap defaultMask = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_shadow);
        float wScale = coverWidth*1F/defaultMask.getWidth();
        float hScale = coverHeight*1F/defaultMask.getHeight();


        Bitmap shadowOut = Bitmap.createScaledBitmap(defaultMask, coverWidth, coverHeight, false);
        recycleBitmap(defaultMask);
        canvas.drawBitmap(shadowOut, 0, 0, paint);
        recycleBitmap(shadowOut);
        offsetX = 0;
        offsetY = Math.round(2 * hScale );
        spineWidth = Math.round(6 * wScale);
        int roundH = Math.round(28*hScale - 2);
        int maskOffsetX, maskOffsetY;
        maskOffsetX = coverWidth - offsetX - spineWidth;
        maskOffsetY = coverHeight - offsetY - roundH;
        Bitmap cord = maskBitmap(bitmap, maskOffsetX, maskOffsetY, 0, 0);
        canvas.drawBitmap(cord, offsetX, offsetY, paint);
        recycleBitmap(cord);
        if (!TextUtils.isEmpty(cacheKey)) {
            coverCache.put(cacheKey, newBitmap);
        }
        return newBitmap;
    }

    /**
     * Scales the source to the mask size and keeps it only where drawCornerMask painted, via
     * SRC_IN; the caller owns the returned bitmap.
     */
    private static Bitmap maskBitmap(Bitmap bitmap, int maskWidth, int maskHeight, int topRadiu, int bottomRadiu){
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(maskBitmap);
        drawCornerMask(maskCanvas, maskWidth, maskHeight, topRadiu, bottomRadiu, paint);
        Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, maskWidth, maskHeight, false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(tempBitmap, 0, 0, paint);
        recycleBitmap(tempBitmap);
        return maskBitmap;
    }

    /**
     * Paints a black band, side strips and four circles. topRadiu rounds the left corners and
     * bottomRadiu the right ones; zero radii give a full rectangle.
     */
    private static void drawCornerMask(Canvas canvas, int maskWidth, int maskHeight, int topRadiu, int bottomRadiu, Paint paint) {
        paint.setXfermode(null);
        paint.setColor(Color.BLACK);
        Rect nm = new Rect(topRadiu, 0, maskWidth - bottomRadiu, maskHeight);
        canvas.drawRect(nm, paint);
        Rect tm = new Rect(0, topRadiu, topRadiu, maskHeight - topRadiu);
        canvas.drawRect(tm, paint);
        Rect bm = new Rect(maskWidth - bottomRadiu, bottomRadiu, maskWidth, maskHeight - bottomRadiu);
        canvas.drawRect(bm, paint);
        canvas.drawCircle(topRadiu, topRadiu, topRadiu, paint);
        canvas.drawCircle(topRadiu, maskHeight - topRadiu, topRadiu, paint);
        canvas.drawCircle(maskWidth - bottomRadiu, bottomRadiu, bottomRadiu, paint);
        canvas.drawCircle(maskWidth - bottomRadiu, maskHeight - bottomRadiu, bottomRadiu, paint);
    }

    private static void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Drops every cached cover, so the next getter call rebuilds it.
     */
    public static void clearCache() {
        coverCache.evictAll();
    }

}
