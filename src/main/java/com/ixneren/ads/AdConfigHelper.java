package com.ixneren.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.network.UrlManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ad config from the server: the ad ids per network (merged and cached by AdConfigManager) and
 * the config of each ad slot (AdvertData, kept in AdCache by slot id).
 */
public class AdConfigHelper {

    /** Slot configs fetched so far, by slot id ("GG-23", "GG-87", ...). */
    public static final Map<String, AdvertData> AdCache = new ConcurrentHashMap<>();

    /** Set while an insert ad re-requests its slot after a failed platform (waterfall). */
    public static boolean isRetrying;

    /** Set by the chapter-content ad view when it wants its slot's ad. */
    public static boolean chapterContentAdPending;

    /** Set by the chapter-end ad view when it wants its slot's ad. */
    public static boolean chapterEndAdPending;

    /** The reader's chapter-content (insert) slot. */
    private static final String CHAPTER_CONTENT_SLOT = "GG-31";

    /** The reader's chapter-end slot. */
    private static final String CHAPTER_END_SLOT = "GG-32";

    /** The reader's ad settings (insert and bottom failure thresholds). */
    private static final String READER_SETTINGS_SLOT = "GG-87";

    /** The reader's bottom banner (its variants start with the same id). */
    private static final String READER_BANNER_SLOT = "GG-30";

    /**
     * Slots that their screens only read from AdCache, never request: the VIP page's ad-free
     * group (GG-23) and the VIP dialog's texts (GG-24, GG-88). Fetched with the id config.
     */
    private static final String[] CACHE_ONLY_SLOTS = {"GG-23", "GG-24", "GG-88"};

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told about a slot config once it is fetched.
     */
    public interface AdvertListener {
        /** The slot config arrived (switched on or not). */
        default void onAdvertLoaded(AdvertData advertData) {
        }

        /** The slot config arrived; adv.isVisiable() tells whether the slot is switched on. */
        default void onAdvertVisible(AdvertData adv) {
        }
    }

    /**
     * App key of an ad network kind from the cached id config, "" when there is none.
     */
    public static String getConfigValue(String key) {
        Map<String, ADBean> adMap = AdConfigManager.getInstance().getAdMap();
        ADBean bean = adMap == null ? null : adMap.get(key);
        if (bean == null || bean.getAppKey() == null) {
            return "";
        }
        return bean.getAppKey();
    }

    /**
     * Fetches the ad id config from the server and merges it into AdConfigManager, which caches
     * it for the next launch; then the slots of CACHE_ONLY_SLOTS into AdCache. Blocking: call it
     * off the main thread.
     */
    public static void updateAdConfig() {
        String json = get(UrlManager.getMainUrl() + "/api/ad/config");
        if (!TextUtils.isEmpty(json)) {
            AdConfigManager.getInstance().mergeAdConfig(JsonConverter.fromJson(json, AdConfigBean.class));
        }
        for (String slot : CACHE_ONLY_SLOTS) {
            fetchSlot(slot, -1);
        }
    }

    /**
     * Fetches the config of one ad slot in the background, keeps it in AdCache and hands it to
     * the listener on the main thread. Nothing is called when the server has no config for it.
     */
    public static void requestAd(final String advId, final AdvertListener listener) {
        requestAd(advId, -1, listener);
    }

    /** requestAd for the slot's ad that follows the one with config id currId (-1: the first). */
    private static void requestAd(final String advId, final int currId, final AdvertListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reader's slots (bottom banner, chapter insert) read the reader's ad settings
                // when their ad shows, so those come first.
                if ((advId.startsWith(READER_BANNER_SLOT) || advId.equals(CHAPTER_CONTENT_SLOT) || advId.equals(CHAPTER_END_SLOT))
                        && !AdCache.containsKey(READER_SETTINGS_SLOT)) {
                    fetchSlot(READER_SETTINGS_SLOT, -1);
                }
                final AdvertData data = fetchSlot(advId, currId);
                if (data != null && listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdvertLoaded(data);
                            listener.onAdvertVisible(data);
                        }
                    });
                }
            }
        }, "ad-slot-" + advId).start();
    }

    /**
     * Fetches the config of one ad slot in the background and posts it on the EventBus, where the
     * ad views of that slot (AdvtisementBaseView.onEventMainThread) pick it up.
     */
    public static void requestAd(String advId) {
        loadAd(advId, -1);
    }

    /**
     * Loads the slot's next ad (the one after config id currId, -1 for the first) and posts it on
     * the EventBus for the slot's ad view.
     */
    public static void loadAd(String advId, int currId) {
        requestAd(advId, currId, new AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                EventBus.getDefault().post(advertData);
            }
        });
    }

    /** Code id of the slot advId on the ad network sdkId, "" when the config has none. */
    public static String getPlacementId(String sdkId, String advId) {
        Map<String, ADBean> adMap = AdConfigManager.getInstance().getAdMap();
        ADBean bean = adMap == null ? null : adMap.get(sdkId);
        String id = bean == null || bean.getAds() == null ? null : bean.getAds().get(advId);
        return id == null ? "" : id;
    }

    /** App key of the ad network sdkId (getConfigValue), "" when there is none. */
    public static String getSdkName(String sdkId) {
        return getConfigValue(sdkId);
    }

    /** The splash code's name for getPlacementId. */
    public static String getPostId(String sdkId, String advId) {
        return getPlacementId(sdkId, advId);
    }

    /** The splash code's name for getSdkName (the network's app key). */
    public static String getAppId(String sdkId) {
        return getSdkName(sdkId);
    }

    /** After a failed ad: loads the slot's next ad (after config id currId), as loadAd does. */
    public static void requestNextAd(String advId, int currId) {
        loadAd(advId, currId);
    }

    /** The insert code's name for getPlacementId. */
    public static String getCodeId(String sdkId, String advId) {
        return getPlacementId(sdkId, advId);
    }

    /**
     * After a failed insert ad: loads the slot's next ad (the one after config id currId) and
     * posts it on the EventBus; isRetrying is cleared once it arrives.
     */
    public static void requestAdvert(String advId, int currId, int retry) {
        requestAd(advId, currId, new AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                isRetrying = false;
                EventBus.getDefault().post(advertData);
            }
        });
    }

    /**
     * Requests the reader's chapter-content ad when the view asked for it (pending) or when
     * refresh is set; the config reaches the view on the EventBus.
     */
    public static void requestChapterContentAd(boolean refresh) {
        if (chapterContentAdPending || refresh) {
            chapterContentAdPending = false;
            loadAd(CHAPTER_CONTENT_SLOT, -1);
        }
    }

    /**
     * Requests the reader's chapter-end ad when the view asked for it (pending) or when refresh
     * is set; the config reaches the view on the EventBus.
     */
    public static void requestChapterEndAd(boolean refresh) {
        if (chapterEndAdPending || refresh) {
            chapterEndAdPending = false;
            loadAd(CHAPTER_END_SLOT, -1);
        }
    }

    /**
     * Fetches the config of one ad slot (the platform after config id currId, -1 for the first)
     * and keeps it in AdCache; null when the server has none. Blocking.
     */
    private static AdvertData fetchSlot(String advId, int currId) {
        String json = get(UrlManager.getMainUrl() + "/api/ad/slot?advId=" + advId + "&currId=" + currId);
        AdvertData data = TextUtils.isEmpty(json) ? null : JsonConverter.fromJson(json, AdvertData.class);
        if (data == null || data.getAdvId() == null) {
            return null;
        }
        AdCache.put(advId, data);
        return data;
    }

    private static String get(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }
}
