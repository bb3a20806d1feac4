package com.common.util.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that hands the loaded resource, with the image view and the URL it was loaded
 * for, to onGlideResourceReady; the caller decides how to show it.
 */
public abstract class GlideSimpleTarget<T> extends SimpleTarget<T> {

    private final ImageView imageView;
    private final String url;

    public GlideSimpleTarget(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public abstract void onGlideResourceReady(ImageView imageView, String url, T resource, Transition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onGlideResourceReady(imageView, url, resource, transition);
    }
}
