/*
 * Relays a StoreAdView click through the holder to its adapter's click listener. The listener is
 * looked up on every click, and the click is dropped when it is null.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.ads.view.StoreAdView;

class AdClickRelay implements StoreAdView.OnAdClickListener {

    final BookStoreAdapter.AdViewHolder holder;

    AdClickRelay(BookStoreAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClick(View view, String s) {
        if (holder.adapter.mStoreAdViewOnAdClickListener != null) {
            holder.adapter.mStoreAdViewOnAdClickListener.onAdClick(view, s);
        }
    }
}
