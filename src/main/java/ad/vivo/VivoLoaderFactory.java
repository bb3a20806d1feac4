/*
 * Maps three loader ids to BaseAdPresenter instances, each created reflectively from a class name
 * with its no-argument constructor. Ids outside the three throw NullLoaderException. A known id
 * whose class cannot be loaded, built or cast returns null after the failure is logged and
 * printed.
 */
package ad.vivo;

import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

public class VivoLoaderFactory extends AdLoaderFactory {

    @Override
    public BaseAdPresenter createLoader(final long id) throws NullLoaderException {
        BaseAdPresenter loader = null;
        if (id == 1539L) {
            loader = createSplashLoader();
        } else if (id == 1537L) {
            loader = createNativeLoader();
        }else if(id == 1538L){
            loader = createFallbackLoader();
        }else {
            throw new NullLoaderException("配置不存在");
        }
        return loader;
    }

    private BaseAdPresenter createNativeLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.vivosdk.nativead.VivoNativeDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Failures are caught here rather than thrown, so callers see a missing class only as a null
     * result.
     */
    private BaseAdPresenter createSplashLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.vivosdk.splash.VivoSplashDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the same class as createNativeLoader, so ids 1537 and 1538 each get a separate
     * instance of one presenter type.
     */
    private BaseAdPresenter createFallbackLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.vivosdk.nativead.VivoNativeDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
