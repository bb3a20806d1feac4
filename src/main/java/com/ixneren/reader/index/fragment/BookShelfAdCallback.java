/*
 * Ad display callback for the bookshelf fragment that lets the ad flow go on only while the
 * fragment is not hidden; show and close events take no action.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdDisplayListener;

class BookShelfAdCallback implements AdDisplayListener {
    final BookShelfFragment fragment;

    BookShelfAdCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isContinue() {
        return !fragment.isHidden();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClosed() {
    }
}
