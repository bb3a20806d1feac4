/*
 * Builds, caches and evicts bookshelf cover bitmaps: single-book covers drawn over a scaled shadow
 * frame, and group covers that tile up to four book covers on a folder background. Covers are
 * sized from the screen in the static initializer and share one LRU cache keyed by text, either an
 * image URL or a drawable id. Each builder scales a shadow image to the cover size, derives insets
 * from the scale factors, clips the book art through maskBitmap and draws it on top. buildCover
 * and buildGroupCover also publish those insets in static fields, so the getters report the most
 * recent build's values, and zero before any build.
 */
package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.common.libraries.utils.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BookCoverUtil {

    private static final String TAG = "BookCoverUtil";

    /**
     * Cover geometry shared by the whole class. coverWidth and coverHeight are fixed at class
     * load; buildCover rewrites spineWidth, offsetX, offsetY and shadowHeight, and buildGroupCover
     * rewrites groupHeight, groupInsetX, offsetX, offsetY and spineWidth.
     */
    private static int coverWidth;
    private static int coverHeight;
    private static int spineWidth;
    private static int groupHeight;
    private static int shadowHeight;
    private static int offsetX;
    private static int offsetY;
    private static int groupInsetX;

    /**
     * Shared by every builder here; both its capacity and the entry weights from sizeOf are in
     * kilobytes.
     */
    private static LruCache<String, Bitmap> coverCache;
    static {
            // Runtime.totalMemory is the heap currently reserved, not the maximum, so the cap
            // depends on the heap size at class load; e.g. 65536 KB becomes 52428 KB after the
            // factor below.
            int size = (int) (Runtime.getRuntime().totalMemory() / 1024);
            // 缓存大小取当前内存总量（KB）的0.8
            size = (int) (0.8 * size);
        coverCache = new LruCache<String, Bitmap>(size){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs an entry in KB to match the cap; an ARGB_8888 bitmap with 1120 row bytes
                // and 392 rows weighs 1120*392/1024 = 428.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        // Width is 0.26 of the first screen-size value and height 1.4 times that width, each
        // truncated to an int.
        coverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        coverHeight = (int) (coverWidth*1.40);
    }

    public static int ready = 0x01;


    /**
     * The framed default cover is cached under its drawable id as text, so later calls skip the
     * decode and drawing until it is evicted or recycled.
     */
    public static Bitmap getDefaultCover() {
        String cacheKey = R.drawable.default_cover_2 + "";
        Bitmap bitmap = getCachedBitmap(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        return buildCover(cacheKey, BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_cover_2));
    }

    public static int getGroupHeight() {
        return groupHeight;
    }

    public static int getGroupInsetX() {
        return groupInsetX;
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

    public static int getShadowHeight() {
        return shadowHeight;
    }

    /**
     * Returns null for an empty key, a miss, or a bitmap recycled while still cached; a recycled
     * entry is also removed so it no longer counts against the cap.
     */
    public static Bitmap getCachedBitmap(String cacheKey){
        if (TextUtils.isEmpty(cacheKey)) return null;
        Bitmap bitmap  = coverCache.get(cacheKey);
        if (bitmap == null || bitmap.isRecycled()){
            coverCache.remove(cacheKey);
            return null;
        }
        return bitmap;
    }

    /**
     * Frames a cover at any size with the small shadow image, leaving the static geometry and the
     * cache untouched. The art is inset 6 shadow pixels from each side, 3 from the top and 12 from
     * the bottom, all scaled; e.g. with both scales 2 the art is maxWidth-24 wide by maxHeight-30
     * high, drawn at (12, 6).
     */
    static Bitmap addShadowedCover(Bitmap bitmap, int maxWidth, int maxHeight){
        if (bitmap == null || bitmap.isRecycled()) return null;
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap newBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        Bitmap shadow = null;
        // A missing asset is only logged; the null check below then falls back to the drawable
        // resource, which also covers undecodable asset data.
        try {
            shadow = decodeAsset("res/shadow_book_cover_small.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(shadow == null){
            shadow = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_shadow_small);
        }
        float wScale = maxWidth*1F/shadow.getWidth();
        float hScale = maxHeight*1F/shadow.getHeight();
        Bitmap shadowShadow = Bitmap.createScaledBitmap(shadow, maxWidth, maxHeight, false);
        // Intermediate bitmaps are recycled right after drawing, because only the composite
        // newBitmap leaves this method.
        recycleBitmap(shadow);
        canvas.drawBitmap(shadowShadow, 0, 0, paint);
        recycleBitmap(shadowShadow);
        int offsetX, offsetY, roundH;
        offsetX = Math.round(6*wScale);
        offsetY = Math.round(3*hScale);
        roundH = Math.round(12*hScale - 0.5f);
        Bitmap cord = maskBitmap(bitmap, maxWidth - offsetX*2, maxHeight - offsetY - roundH, 0, 0, false);
        canvas.drawBitmap(cord, offsetX, offsetY, paint);
        recycleBitmap(cord);
        return newBitmap;
    }

    /**
     * The round rect is painted first, then SRC_IN keeps source pixels only where it was drawn.
     * The two radius arguments become drawRoundRect's x and y radii, so all four corners share one
     * elliptical rounding.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int leftRadiu, int rightRadiu) {
        Bitmap dstBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dstBmp);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, leftRadiu, rightRadiu, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return dstBmp;
    }

    /**
     * 生成带阴影的封面，key 不为空时放入缓存
     */
    public static Bitmap buildCover(String cacheKey, Bitmap bitmap) {
        // A null or recycled source yields null, and nothing is cached.
        if (bitmap == null || bitmap.isRecycled()) return null;
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        // This cover is ARGB_8888, while the group and small covers use ARGB_4444.
        Bitmap newBitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Bitmap maskBitmap = null;
        try {
            maskBitmap = decodeAsset("res/shadow_book_cover.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(maskBitmap == null){
            maskBitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_shadow);
        }
        int shadowWidth = maskBitmap.getWidth();
        int shadowHeight = maskBitmap.getHeight();
        int maxWidth = coverWidth;
        int maxHeight = coverHeight;
        float wScale = maxWidth*1F/shadowWidth;
        float hScale = maxHeight*1F/shadowHeight;
        Bitmap shadowOut = Bitmap.createScaledBitmap(maskBitmap, maxWidth, maxHeight, false);
        recycleBitmap(maskBitmap);
        canvas.drawBitmap(shadowOut, 0, 0, paint);
        recycleBitmap(shadowOut);
        // e.g. with both scales 2: offsetY = 4, spineWidth = 12 and roundH = round(55.5) = 56, so
        // the art is coverWidth-12 by coverHeight-60, drawn at (0, 4). The right margin is left
        // for the spine and the bottom margin for the shadow.
        BookCoverUtil.offsetX = 0;
        BookCoverUtil.offsetY = Math.round(2 * hScale );
        BookCoverUtil.spineWidth = Math.round(6 * wScale);
        int roundH = Math.round(28*hScale - 0.5f);
        LogUtils.debug(TAG, roundH + "");
        int maskOffsetX, maskOffsetY;
        // offsetX, offsetY and spineWidth here are the static fields just assigned, so they must
        // be set before these subtractions.
        maskOffsetX = coverWidth - offsetX - spineWidth;
        maskOffsetY = coverHeight - offsetY - roundH;
        BookCoverUtil.shadowHeight = roundH;
        Bitmap cord = maskBitmap(bitmap, maskOffsetX, maskOffsetY, 0, 0, false);
        canvas.drawBitmap(cord, offsetX, offsetY, paint);
        recycleBitmap(cord);
        // The same bitmap is cached and returned, so recycling it would make getCachedBitmap drop
        // the entry.
        if (!TextUtils.isEmpty(cacheKey)) {
            coverCache.put(cacheKey, newBitmap);
        }
        return newBitmap;
    }

    /**
     * An empty group, or one without a cover image, gets the folder drawable decoded as-is and
     * cached under its id text. Every other group gets a fresh buildGroupCover on each call.
     */
    public static Bitmap getGroupCover(ShelfBookGroup group){
        Bitmap bitmap = null;
        if (group == null || TextUtils.isEmpty(group.getBookImg()) || group.isEmpty()){
            bitmap = coverCache.get(R.drawable.default_folder + "");
            if (bitmap == null || bitmap.isRecycled()){
                bitmap = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.default_folder);
                coverCache.put(R.drawable.default_folder + "", bitmap);
            }
        }else{
            bitmap = buildGroupCover(group);
        }
        return bitmap;
    }

    /**
     * Removes the entry so the next lookup misses and the cover is rebuilt; an empty URL is
     * ignored.
     */
    public static void evictCover(String imgUrl){
        if (!TextUtils.isEmpty(imgUrl)){
            coverCache.remove(imgUrl);
        }
    }

    /**
     * A BitmapDrawable yields its own backing bitmap. A NinePatchDrawable is rendered at its
     * intrinsic size into a new bitmap, ARGB_8888 unless it is opaque, then RGB_565. Any other
     * drawable type yields null.
     */
    public static Bitmap toBitmap(Drawable drawable){
        Bitmap bitmap = null;
        if(drawable instanceof BitmapDrawable){
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }else if(drawable instanceof NinePatchDrawable){
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Draws the folder background over the whole cover, then up to four member covers in a
     * two-by-two grid. A null group gives null.
     */
    public static Bitmap buildGroupCover(final ShelfBookGroup group) {
        if (group == null) return null;
        Bitmap defaultGroupBkg = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.group_bkg_sm);
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap newBitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newBitmap);
        Bitmap defaultMask = BitmapFactory.decodeResource(GlobalApp.getInstance().getResources(), R.drawable.cover_shadow);
        float wScale = coverWidth*1F/defaultMask.getWidth();
        float hScale = coverHeight*1F/defaultMask.getHeight();

        // Scales come from the default shadow; e.g. hScale 2 gives groupHeight = round(52.5) + 5 =
        // 58. offsetX, offsetY and spineWidth are overwritten just as in buildCover.
        groupHeight = Math.round(26*hScale + 0.5f) + 5;
        BookCoverUtil.offsetX = 0;
        BookCoverUtil.offsetY = Math.round(2 * hScale );
        BookCoverUtil.spineWidth = Math.round(6 * wScale);
        int maskHeight = Math.round(28*hScale - 2f);

        Bitmap mask = maskBitmap(defaultGroupBkg, coverWidth, coverHeight, 0, 0, false);
        canvas.drawBitmap(mask, 0, 0, paint);
        recycleBitmap(mask);
        int spineW = Math.round(6 * wScale + 0.5f);
        int bookSpace = Math.round(6 * hScale + 0.5f);
        int shadowHeight = Math.round(26 * hScale + 0.5f);
        // Two columns split the width left after a spine margin on each side and a 5 px gutter;
        // e.g. coverWidth 280 and spineW 12 give insetX = (280-5-24)/2 = 125. Rows split the
        // height left after bookSpace, the shadow and 10 px.
        int insetX = (coverWidth - 5 - spineW*2)/2;
        int insetY = (coverHeight - 10 - bookSpace - shadowHeight)/2;
        groupInsetX = insetX;
        boolean hasBook = false;
        if (!group.isEmpty()){
            List books = new ArrayList<>();
            books.addAll(group.getBooks());
            // Sorting a copy leaves the group's own list unchanged; only the first four books
            // after sorting are drawn.
            ShelfManager.getInstance().sortBooks(books);
            int gridSize = 4;
            Bitmap[] arrays = new Bitmap[Math.min(books.size(), gridSize)];
            books = books.subList(0, arrays.length);
            // A one-element array gives the load task a count it can change and this method can
            // read.
            final int[] loaded = new int[1];
            loaded[0] = 0;

            // 等待各本书封面加载完成，最多等1.5秒
            long ctLoadBooks = System.currentTimeMillis();
            boolean firstInit = true;
            // Blocks the calling thread, polling the counter until it reaches the slot count or
            // 1500 ms pass; the task is submitted only on the first pass. Slots still null after
            // that are skipped below.
            while(true) {
                if (firstInit) {
                    TaskExecutor.execute(new GroupCoverLoadTask(books, insetX, insetY, arrays, loaded));
                    firstInit = false;
                }
                if (loaded[0] >= arrays.length || System.currentTimeMillis() - ctLoadBooks > 1500)
                    break;
            }

            for (int i=0; i<arrays.length; i++){
                Bitmap bm = arrays[i];
                if (bm != null){
                    int x, y;
                    // Slot i goes to column i%2 and row i/2; e.g. with spineW 12 and insetX 125,
                    // slot 1 lands at x = 142 and slot 2 at x = 12, y = bookSpace + insetY + 5.
                    x = spineW + (i%2) * insetX + 5*(i%2);
                    y = bookSpace + (i/2) * insetY + 5;
                    canvas.drawBitmap(bm, x, y, paint);
                    hasBook = true;
                }
            }
        }

        // The cover is cached under the group's image key only if at least one book was drawn, so
        // an all-empty grid is rebuilt next time.
        if (hasBook && !TextUtils.isEmpty(group.getBookImg())){
            coverCache.put(group.getBookImg(), newBitmap);
        }
        return newBitmap;
    }

    /**
     * Returns a new maskWidth by maskHeight bitmap holding the source scaled to that size and
     * clipped by the corner mask through SRC_IN. With both radii 0 the mask is a full rectangle,
     * so the art is only resized. When anotherMask is true, a spine strip is drawn over the left
     * edge with normal blending.
     */
    private static Bitmap maskBitmap(Bitmap bitmap, int maskWidth, int maskHeight, int topRadiu, int bottomRadiu, boolean anotherMask){
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap maskBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(maskBitmap);
        drawCornerMask(maskCanvas, maskWidth, maskHeight, topRadiu, bottomRadiu, paint);

        Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, maskWidth, maskHeight, false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(tempBitmap, 0, 0, paint);
        recycleBitmap(tempBitmap);

        if (anotherMask) {
            paint.setXfermode(null);
            Bitmap bit = createSpineBitmap(maskHeight, topRadiu);
            maskCanvas.drawBitmap(bit, 0, 0, paint);
            recycleBitmap(bit);
        }
        return maskBitmap;
    }

    /**
     * Paints an opaque black shape: a middle band, left and right strips, and four circles that
     * round the corners. topRadiu rounds the two left corners and bottomRadiu the two right ones;
     * with both 0 the band fills the rectangle and the other shapes are empty.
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

    /**
     * Makes an 8 dp strip as tall as the mask. The round rect is twice that width, so only its
     * rounded left end falls inside and the right edge stays square.
     */
    private static Bitmap createSpineBitmap(int maskHeight, int bottomRadiu){
        int spineW = NetworkUtils.dpToPx(8);
        Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setFilterBitmap(true);
        Bitmap bitmap = Bitmap.createBitmap(spineW, maskHeight, Bitmap.Config.ARGB_4444);
        paint.setColor(0x1f333333);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        RectF rectf = new RectF(0, 0, spineW*2, maskHeight);
        canvas.drawRoundRect(rectf, bottomRadiu, bottomRadiu, paint);
        return bitmap;
    }

    /**
     * The stream is closed even if decoding throws; decodeStream gives null for undecodable data,
     * which callers treat like a missing asset.
     */
    private static Bitmap decodeAsset(String path) throws IOException {
        InputStream in = GlobalApp.getInstance().getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Skips null and already recycled bitmaps, so callers can recycle intermediates without
     * checks.
     */
    private static void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Evicts every cached cover; bitmaps already handed out stay with their holders.
     */
    public static void clearCache() {
        coverCache.evictAll();
    }

}
