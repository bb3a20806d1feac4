package adsdk.framework.core.ad;

import adsdk.framework.core.presenter.BaseAdPresenter;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Makes the presenter of one ad kind of a platform. Loader ids carry the platform in the high
 * bits and the ad kind in the low bits (GroMore: 66305 splash ... 66311 draw).
 */
public abstract class AdLoaderFactory {
    public abstract BaseAdPresenter createLoader(long id) throws NullLoaderException;
}
