/*
 * Forwards ad clicks reported through AdUtils to the store adapter's
 * mStoreAdViewOnAdClickListener. The listener is read at click time, and a click is dropped while
 * it is null.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.ads.utils.AdUtils;

class AdClickForwarder implements AdUtils.AdClickListener {

    final BookStoreAdapter adapter;

    AdClickForwarder(BookStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClick(View view, String s) {
        if (adapter.mStoreAdViewOnAdClickListener != null) {
            adapter.mStoreAdViewOnAdClickListener.onAdClick(view, s);
        }
    }
}
