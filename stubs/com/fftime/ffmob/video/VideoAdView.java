// Stand-in for the ffmob ADX SDK's video ad view (third-party ad SDK): shows a placeholder (the
// word "AD") instead of playing; once the app listens, it reports the video as started.
package com.fftime.ffmob.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.PlaceholderAd;

public class VideoAdView extends FrameLayout {

    /** Told how the ad's video plays. */
    public interface VideoListener {
        void onVideoStart();

        void onVideoComplete();

        void onVideoError(int code, String message);
    }

    public VideoAdView(Context context) {
        super(context);
        addView(PlaceholderAd.create(context));
    }

    public void setVideoListener(final VideoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
    }
}
