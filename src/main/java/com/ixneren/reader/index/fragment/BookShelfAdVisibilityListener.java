/*
 * Ad display callback for the bookshelf banner. The ad flow goes on only while the fragment is not
 * hidden, and showing the ad makes the fragment's banner view visible. Close events do nothing.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.ads.listener.AdDisplayListener;

class BookShelfAdVisibilityListener implements AdDisplayListener {
    final BookShelfFragment fragment;

    BookShelfAdVisibilityListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isContinue() {
        return !fragment.isHidden();
    }

    @Override
    public void onShow() {
        fragment.bannerAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClosed() {
    }
}
