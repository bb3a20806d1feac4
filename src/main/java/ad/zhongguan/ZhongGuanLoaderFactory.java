/*
 * Maps five loader ids to BaseAdPresenter instances, each created by reflective class lookup and
 * the no-argument constructor. createLoader throws NullLoaderException for any other id. Each
 * private helper swallows load, construction or cast failures, logs them, prints the stack trace
 * and returns null, so an accepted id can still produce null.
 */
package ad.zhongguan;

import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

public class ZhongGuanLoaderFactory extends AdLoaderFactory {
    @Override
    public BaseAdPresenter createLoader(final long id) throws NullLoaderException {
        BaseAdPresenter loader = null;
        if (id == 2307L) {
            loader = createSplashLoader();
        } else if (id == 2305L) {
            loader = createFeedLoader();
        }else if(id == 2306L){
            loader = createFallbackLoader();
        }else if(id == 2308L){
            loader = createRewardLoader();
        } else if(id == 2309L){
            loader = createPlaqueLoader();
        } else {
            throw new NullLoaderException("配置不存在");
        }
        return loader;
    }

    private BaseAdPresenter createFeedLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.zgsdk.feednative.ZGFeedsNativeDrawing").newInstance();
        } catch (Exception e) {
            // Every helper logs this same message, so the stack trace is what tells which class
            // failed.
            AdLogger.log("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createPlaqueLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.zgsdk.plaque.ZGPlaque").newInstance();
        } catch (Exception e) {
            AdLogger.log("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }
    private BaseAdPresenter createRewardLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.zgsdk.reward.ZGRewardVideo").newInstance();
        } catch (Exception e) {
            AdLogger.log("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same class as createFeedLoader, so ids 2305 and 2306 both produce that presenter
     * type as separate instances.
     */
    private BaseAdPresenter createFallbackLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.zgsdk.feednative.ZGFeedsNativeDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createSplashLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.zgsdk.splash.ZGSplashDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
