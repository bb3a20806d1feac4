/*
 * Answers StoreAdView's exposure checks from the store adapter's shared mExposureAdvIds
 * collection. An id counts as exposed once it is marked, until AdExposureRemover removes it.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;

import com.ixneren.ads.view.StoreAdView;

class AdExposureCallback implements StoreAdView.ExposureTracker {

    final BookStoreAdapter adapter;

    AdExposureCallback(BookStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isExposed(String s) {
        if (!TextUtils.isEmpty(s)) {
            return adapter.mExposureAdvIds.contains(s);
        }
        // An empty or null id reports as already exposed, so it is never marked.
        return true;
    }

    @Override
    public void markExposed(String s) {
        if (!TextUtils.isEmpty(s)) {
            adapter.mExposureAdvIds.add(s);
        }
    }
}
