package com.ixneren.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The ad slot of the ranking lists. The ranking adapter keeps its click and event listeners;
 * the lists in this build show no ad row, so neither is called.
 */
public class RankingsAdView extends FrameLayout {

    /** Told when the ranking ad is tapped. */
    public interface RankingsAdClickListener {
    }

    /** Told of the ranking ad's load and show events. */
    public interface RankingsAdEventListener {
    }

    public RankingsAdView(Context context) {
        super(context);
    }
}
