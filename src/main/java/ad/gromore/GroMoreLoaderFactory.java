/*
 * Turns a numeric loader id into a BaseAdPresenter by loading a class by name through reflection
 * and creating it with its no-argument constructor. createLoader picks one private helper per id.
 * Each helper catches any failure, logs it, prints the stack trace and returns null. Unknown ids
 * also give null rather than an exception, so callers must null-check the result.
 */
package ad.gromore;

import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

public class GroMoreLoaderFactory extends AdLoaderFactory {

    @Override
    public BaseAdPresenter createLoader(final long id) throws NullLoaderException {
        BaseAdPresenter loader = null;
        if (id == 66305L) {
            loader = createSplashLoader();
        } else if (id == 66306L) {
            loader = createInsertLoader();
        }else if(id == 66309L){
            loader = createRewardLoader();
        }  else if (id == 66310L) {
            loader = createBannerLoader();
        } else if (id == 66311L) {
            loader = createDrawLoader();
        }else if(id == 66308L){
            loader = createNativeLoader();
        }else if(id == 66307L){
            loader = createFallbackLoader();
        } else {
           // Any other id ends here as null, where the other factories in this package set throw
           // NullLoaderException instead.
           loader = null;
        }
        return loader;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. A missing class, a failed
     * construction or a failed cast to BaseAdPresenter all land in the catch, because the cast
     * sits inside the try.
     */
    private BaseAdPresenter createNativeLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.nativead.NativeAdLoader").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createBannerLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.c.a").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createRewardLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.reward.RewardAdapter").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createInsertLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.insert.InsertNativeAd").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createDrawLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.d.a").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }
    private BaseAdPresenter createFallbackLoader() {
        try {
            // Every helper here logs the same message, so only the printed stack trace shows which
            // class failed to load.
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.callback.BannerAdHolder").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdPresenter createSplashLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.wutong.splash.SplashAdapter").newInstance();
        } catch (Exception e) {
            AdLogger.log("GroMore并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
