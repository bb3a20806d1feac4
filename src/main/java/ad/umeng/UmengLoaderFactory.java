/*
 * Resolves two loader ids to BaseAdPresenter instances by reflective class lookup and no-argument
 * construction. An unknown id throws NullLoaderException. A known id whose class is absent, fails
 * to construct or fails the cast yields null after logging, so callers must handle both outcomes.
 */
package ad.umeng;

import adsdk.framework.core.ad.AdLoaderFactory;
import adsdk.framework.core.log.AdLogger;
import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

public class UmengLoaderFactory extends AdLoaderFactory {
    @Override
    public BaseAdPresenter createLoader(final long id) throws NullLoaderException {
        BaseAdPresenter loader = null;
        if (id == 4865L) {
            loader = createInsertLoader();
        } else if (id == 4866L) {
            loader = createFallbackLoader();
        }else {
            // Only 4865 and 4866 are accepted; every other id ends here.
            throw new NullLoaderException("配置不存在");
        }
        return loader;
    }

    private BaseAdPresenter createInsertLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.ads.uemng.UmengNewInsertAdLoader").newInstance();
        } catch (Exception e) {
            AdLogger.log("uemng插页并未配置");
            e.printStackTrace();
        }
        return null;
    }
    private BaseAdPresenter createFallbackLoader() {
        try {
            return (BaseAdPresenter) Class.forName("com.ads.uemng.d").newInstance();
        } catch (Exception e) {
            AdLogger.log("umeng底通并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
