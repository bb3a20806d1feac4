// Stand-in for the ffmob ADX SDK's full-screen (draw) video ad view (third-party ad SDK): plays
// nothing; the placeholder ads have no video, so no ad hands one out.
package com.fftime.ffmob.video.draw;

import android.content.Context;
import android.widget.FrameLayout;

import com.fftime.ffmob.video.VideoAdView;

public class DrawVideoAdView extends FrameLayout {

    private VideoAdView.VideoListener listener;

    public DrawVideoAdView(Context context) {
        super(context);
    }

    public void setVideoListener(VideoAdView.VideoListener listener) {
        this.listener = listener;
    }
}
