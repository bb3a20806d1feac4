package adsdk.framework.core;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.gromore.GroMoreLoaderFactory;
import ad.umeng.UmengLoaderFactory;
import ad.vivo.VivoLoaderFactory;
import ad.yidian.YiDianLoaderFactory;
import ad.zhongguan.ZhongGuanLoaderFactory;
import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.AdLoaderManager;

/**
 * Entry of the in-house ad framework: set up once by AdSdkInitializer.initAds with the SDK ids,
 * it keeps which ad SDKs are started (with their ids) and hands out the platform loaders.
 */
public class AdStatsReporter {
    /** SDK keys that AdSdkInitializer starts; a platform in this list loads only once started. */
    private static final List<String> STARTED_BY_APP = Arrays.asList("TT", "BAI_DU", "IGERUI", "KW", "SONGSHU",
            "IQIYI", "ZHONG_GUAN", "GDT", "MEI_TU", "VIVO", "GROMORE", "OPPO", "TOPON", "JD", "YI_DIAN", "UBIX",
            "HAOPIN", "LENOVO");

    private static volatile AdStatsReporter instance;

    private boolean debug;
    private Context context;
    private String pageName;
    private final Map<String, String[]> sdkParams = new ConcurrentHashMap<>();
    private final Map<String, AdLoaderFactory> factories = new HashMap<>();
    private final AdLoaderManager loaderManager = new AdLoaderManager(this);

    private AdStatsReporter() {
        factories.put("GROMORE", new GroMoreLoaderFactory());
        factories.put("UMENG", new UmengLoaderFactory());
        factories.put("VIVO", new VivoLoaderFactory());
        factories.put("YI_DIAN", new YiDianLoaderFactory());
        factories.put("ZHONG_GUAN", new ZhongGuanLoaderFactory());
    }

    public static void init(AdStatsReporter reporter) {
        instance = reporter;
        AdLogger.log("ad framework ready, page " + reporter.pageName + ", debug " + reporter.debug);
    }

    public static AdStatsReporter getInstance() {
        if (instance == null) {
            synchronized (AdStatsReporter.class) {
                if (instance == null) {
                    instance = new AdStatsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Starts one ad SDK with its ids (called per SDK by the start-up thread).
     */
    public void initSdk(String key, String[] params) {
        if (key != null && params != null) {
            sdkParams.put(key, params);
            AdLogger.log("sdk " + key + " started with " + Arrays.toString(params));
        }
    }

    /**
     * Ids the SDK was started with, or null when it was not started.
     */
    public String[] getSdkParams(String key) {
        return sdkParams.get("GDT".equals(key) ? "GDT_SDK" : key);
    }

    public boolean isSdkReady(String platform) {
        return !STARTED_BY_APP.contains(platform) || getSdkParams(platform) != null;
    }

    public AdLoaderFactory getFactory(String platform) {
        return factories.get(platform);
    }

    public Context getContext() {
        return context;
    }

    public AdLoaderManager getPlatforms() {
        return loaderManager;
    }

    /** The same loaders as getPlatforms() (the banner code asks for them under this name). */
    public AdLoaderManager getRequester() {
        return loaderManager;
    }

    public static class Builder {
        private final AdStatsReporter reporter = new AdStatsReporter();

        public Builder setDebug(boolean debug) {
            reporter.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            reporter.context = context;
            return this;
        }

        public Builder setPageName(String pageName) {
            reporter.pageName = pageName;
            return this;
        }

        /** Ids of the SDKs that the framework starts itself (IQIYI, UBIX, HAOPIN, SONGSHU). */
        public Builder setSdkParams(Map<String, String[]> params) {
            if (params != null) {
                for (Map.Entry<String, String[]> entry : params.entrySet()) {
                    reporter.initSdk(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public AdStatsReporter build() {
            return reporter;
        }
    }
}
