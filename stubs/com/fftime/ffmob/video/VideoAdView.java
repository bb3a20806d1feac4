// Stand-in for the ffmob ADX SDK's video ad view (third-party ad SDK): a view that plays nothing;
// the placeholder ads have no video, so no ad hands one out.
package com.fftime.ffmob.video;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoAdView extends FrameLayout {

    /** Told how the ad's video plays. */
    public interface VideoListener {
        void onVideoStart();

        void onVideoComplete();

        void onVideoError(int code, String message);
    }

    private VideoListener listener;

    public VideoAdView(Context context) {
        super(context);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }
}
