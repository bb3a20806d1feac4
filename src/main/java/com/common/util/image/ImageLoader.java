package com.common.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.readerapi.network.UrlManager;

/**
 * Loads images into one ImageView with Glide: a placeholder (also shown on failure), rounded
 * corners, a circle, given options, or into a target of the caller. URLs starting with "/" are
 * relative to the server root.
 */
public class ImageLoader {

    private final ImageView imageView;

    private ImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageLoader with(ImageView imageView) {
        return new ImageLoader(imageView);
    }

    public void load(String url) {
        load(url, new RequestOptions());
    }

    public void load(String url, int placeholderRes) {
        load(url, placeholderRes, 0);
    }

    /** radiusPx > 0 rounds the corners by that many pixels. */
    public void load(String url, int placeholderRes, int radiusPx) {
        RequestOptions options = placeholder(placeholderRes);
        if (radiusPx > 0) {
            options = options.transform(new RoundedCorners(radiusPx));
        }
        load(url, options);
    }

    public void load(String url, RequestOptions options) {
        if (canLoad()) {
            Glide.with(imageView).load(resolve(url)).apply(options).into(imageView);
        }
    }

    public void load(String url, GlideSimpleTarget<Bitmap> target) {
        if (canLoad()) {
            Glide.with(imageView).asBitmap().load(resolve(url)).into(target);
        }
    }

    /** Loads the image cropped to a circle (avatars). */
    public void loadCircle(String url, int placeholderRes) {
        load(url, placeholder(placeholderRes).circleCrop());
    }

    private static RequestOptions placeholder(int placeholderRes) {
        RequestOptions options = new RequestOptions();
        return placeholderRes == 0 ? options : options.placeholder(placeholderRes).error(placeholderRes);
    }

    private static String resolve(String url) {
        return url != null && url.startsWith("/") && !url.startsWith("//") ? UrlManager.getMainUrl() + url : url;
    }

    /** Glide refuses loads for a screen that is already destroyed. */
    private boolean canLoad() {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
