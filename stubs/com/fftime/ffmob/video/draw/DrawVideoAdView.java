// Stand-in for the ffmob ADX SDK's full-screen (draw) video ad view (third-party ad SDK): shows a
// placeholder (the word "AD") instead of playing; once the app listens, it reports the video as
// started.
package com.fftime.ffmob.video.draw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fftime.ffmob.video.VideoAdView;

import adstandin.PlaceholderAd;

public class DrawVideoAdView extends FrameLayout {

    public DrawVideoAdView(Context context) {
        super(context);
        addView(PlaceholderAd.create(context));
    }

    public void setVideoListener(final VideoAdView.VideoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
    }
}
