/*
 * Hands each advert received by an AdvertView to the bookshelf fragment's showAdvert, so the
 * fragment decides how the data is displayed.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdvertView;

class BookShelfAdvertListener implements AdvertView.OnAdvertListener {
    final BookShelfFragment fragment;

    BookShelfAdvertListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvertReceived(AdvertData data) {
        fragment.showAdvert(data);
    }
}
