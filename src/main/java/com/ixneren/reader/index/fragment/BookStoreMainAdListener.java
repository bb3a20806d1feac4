/*
 * Ad display listener for BookStoreMainFragment: close and show events do nothing, and the ad may
 * continue only while the fragment is not hidden.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdDisplayListener;

/**
 * 广告监听器
 */
class BookStoreMainAdListener implements AdDisplayListener {
    final BookStoreMainFragment mainFragment;

    BookStoreMainAdListener(BookStoreMainFragment fragment) {
        this.mainFragment = fragment;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public boolean isContinue() {
        return !mainFragment.isHidden();
    }
}
