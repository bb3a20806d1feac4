/*
 * Forgets an ad id's recorded exposure when AdUtils reports that ad removed, so it can be counted
 * again.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.ads.utils.AdUtils;

class AdExposureRemover implements AdUtils.AdRemovalListener {

    final BookStoreAdapter adapter;

    AdExposureRemover(BookStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdRemoved(String advId) {
        adapter.mExposureAdvIds.remove(advId);
    }
}
