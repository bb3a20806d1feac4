/*
 * Resolves two loader ids to BaseAdPresenter instances by loading a class by name and calling its
 * no-argument constructor. Unknown ids throw NullLoaderException. A load or construction failure
 * for a known id is logged and returns null.
 */
package ad.yidian;

import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

public class YiDianLoaderFactory extends AdLoaderFactory {

    @Override
    public BaseAdPresenter createLoader(final long id) throws NullLoaderException {
        BaseAdPresenter loader = null;
        if (id == 4609L) {
            loader = createNativeLoader();
        }else if (id == 4610L) {
            loader = createFallbackLoader();
        }else {
            throw new NullLoaderException("配置不存在");
        }
        return loader;
    }

    private BaseAdPresenter createNativeLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.ydadsdk.YDNativeDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("亿典插页并未配置");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Instantiates the same class as createNativeLoader, so both accepted ids yield the same
     * presenter type; only the logged message differs.
     */
    private BaseAdPresenter createFallbackLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.cysanor.ydadsdk.YDNativeDrawing").newInstance();
        } catch (Exception e) {
            AdLogger.log("亿典底通并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
