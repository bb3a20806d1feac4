/*
 * Links banner ad callbacks to the book-detail activity. The ad may continue only while the
 * activity's isResume flag is set, showing it resets the banner holder as a single "AD" entry, and
 * closing it removes the ad views.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.listener.AdDisplayListener;

class BookDetailBannerAdListener implements AdDisplayListener {
    final BookDetailActivity activity;

    BookDetailBannerAdListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isContinue() {
        return this.activity.isResume;
    }

    @Override
    public void onShow() {
        this.activity.mBannerAdItem.onAdShown();
        this.activity.bannerNewAdViewHolder.setData("AD");
        this.activity.bannerNewAdViewHolder.setCount(1);
        this.activity.bannerNewAdViewHolder.resetAdView();
    }

    @Override
    public void onClosed() {
        this.activity.mBannerAdItem.onAdClosed();
        this.activity.bannerNewAdViewHolder.removeAdViews();
    }
}
