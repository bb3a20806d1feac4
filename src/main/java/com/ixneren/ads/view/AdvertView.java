package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;

/**
 * Ads placed in a list by AdDisplayHelper; a tapped one is handed to its OnAdvertListener.
 */
public class AdvertView {

    public interface OnAdvertListener {
        void onAdvertReceived(AdvertData data);
    }
}
