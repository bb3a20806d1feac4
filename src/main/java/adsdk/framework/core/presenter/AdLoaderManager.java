package adsdk.framework.core.presenter;

import java.util.HashMap;
import java.util.Map;

import adsdk.framework.core.AdStatsReporter;
import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.param.AdRenderParam;
import com.cysanor.ad.adbase.imp.AdImpBase;

/**
 * Hands out one presenter per platform and loader id, made by the platform's loader factory and
 * kept until released, so a later get(...).release() reaches the same ad.
 */
public class AdLoaderManager {
    private final AdStatsReporter reporter;
    private final Map<String, BaseAdPresenter> loaders = new HashMap<>();

    public AdLoaderManager(AdStatsReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Never null: a platform that is not started, not configured or unknown gets a presenter that
     * answers the load with an error.
     */
    public synchronized BaseAdPresenter get(String platform, long id) {
        String key = platform + "_" + id;
        BaseAdPresenter loader = loaders.get(key);
        if (loader != null) {
            return loader;
        }
        AdLoaderFactory factory = reporter.getFactory(platform);
        String reason = null;
        if (!reporter.isSdkReady(platform)) {
            reason = platform + " 未初始化";
        } else if (factory == null) {
            reason = platform + " 未配置";
        } else {
            try {
                loader = factory.createLoader(id);
            } catch (Exception e) {
                reason = e.getMessage();
            }
            if (loader == null && reason == null) {
                reason = platform + " 无此广告类型 " + id;
            }
        }
        if (loader == null) {
            AdLogger.log(reason);
            return new FailedPresenter(reason);
        }
        loaders.put(key, loader);
        return loader;
    }

    /** get(platform, id) for an ad of one SDK code (sdkId); the platform's loader serves it. */
    public BaseAdPresenter getBySdk(String platform, String sdkId, long id) {
        return get(platform, id);
    }

    /** The banner code's name for getBySdk. */
    public BaseAdPresenter createRequest(String platform, String sdkId, long id) {
        return getBySdk(platform, sdkId, id);
    }

    /** The banner code's name for get. */
    public BaseAdPresenter createTypeRequest(String platform, long id) {
        return get(platform, id);
    }

    /** Lets the video ads of every loader handed out play, or holds them. */
    public synchronized void setPlaybackEnabled(boolean enabled) {
        for (BaseAdPresenter loader : loaders.values()) {
            loader.setPlaybackEnabled(enabled);
        }
    }

    /** The insert helper's name for release(). */
    public void destroy() {
        release();
    }

    /** Releases every loader handed out (page gone); the next get makes new ones. */
    public synchronized void release() {
        for (BaseAdPresenter loader : loaders.values()) {
            loader.release();
        }
        loaders.clear();
    }

    /**
     * Presenter for a load that cannot be served: answers with onAdError.
     */
    static class FailedPresenter extends BaseAdPresenter {
        private final String reason;

        FailedPresenter(String reason) {
            this.reason = reason;
        }

        @Override
        public void load(AdRenderParam param, AdImpBase listener) {
            if (listener != null) {
                listener.onAdError("-1", reason);
            }
        }
    }
}
