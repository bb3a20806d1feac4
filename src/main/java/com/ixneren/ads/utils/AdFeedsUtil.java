package com.ixneren.ads.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.index.entity.BoardAdInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Places feed ads into a list's rows: one ad per source (ad slot), put after the fifth row (or at
 * the end of a shorter list); a new ad of a source replaces its last one.
 */
public class AdFeedsUtil {

    private static final int AD_POSITION = 5;

    private final List<Object> items;
    private final RecyclerView.Adapter<?> adapter;
    private final Map<String, BoardAdInfo> placed = new LinkedHashMap<>();
    private final List<AdUtils.AdClickListener> clickListeners = new ArrayList<>();
    private final List<AdUtils.AdRemovalListener> removalListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AdFeedsUtil(Context context, List<?> items, RecyclerView.Adapter<?> adapter) {
        this.items = (List<Object>) items;
        this.adapter = adapter;
    }

    public void addListener(AdUtils.AdClickListener listener) {
        clickListeners.add(listener);
    }

    public void addListener(AdUtils.AdRemovalListener listener) {
        removalListeners.add(listener);
    }

    /** Places the ad of source, in place of the one it showed before. */
    public void addAd(String source, AdvertData advertData) {
        if (advertData == null) {
            return;
        }
        synchronized (items) {
            removeFromList(source);
            BoardAdInfo info = new BoardAdInfo(source, advertData);
            items.add(Math.min(AD_POSITION, items.size()), info);
            placed.put(source, info);
        }
        adapter.notifyDataSetChanged();
    }

    /** Takes the ad of source out of the list. */
    public void clearAds(String source) {
        synchronized (items) {
            removeFromList(source);
        }
        adapter.notifyDataSetChanged();
    }

    /** Takes every placed ad out of the list. */
    public void clearAll() {
        synchronized (items) {
            for (String source : new ArrayList<>(placed.keySet())) {
                removeFromList(source);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeFromList(String source) {
        BoardAdInfo old = placed.remove(source);
        if (old != null && items.remove(old)) {
            for (AdUtils.AdRemovalListener listener : removalListeners) {
                listener.onAdRemoved(old.getAdvertData().getAdvId());
            }
        }
    }
}
