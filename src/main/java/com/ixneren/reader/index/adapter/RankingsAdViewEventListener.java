package com.ixneren.reader.index.adapter;

import com.ixneren.ads.view.RankingsAdView;

/** The ranking list's ad event listener; the ranking ad slot reports no events in this build. */
class RankingsAdViewEventListener implements RankingsAdView.RankingsAdEventListener {
    final BookRankingsAdapter adapter;

    RankingsAdViewEventListener(BookRankingsAdapter adapter) {
        this.adapter = adapter;
    }
}
