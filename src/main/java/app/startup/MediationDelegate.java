/*
 * Forwards mediation queries and ad-show events to the MediationService extension, which is looked
 * up from SNAdSdk on every call, so the delegate holds no state of its own. When no service is
 * found, show events are dropped and single-argument placement lookups return an empty string.
 * Lookups that take a default return the caller's defaultId unchanged, eCPM lookups return the
 * original value, and every ad type counts as available. One shared instance lives in Holder.
 */
package app.startup;

import com.anythink.core.api.ATAdInfo;
import com.sn.catpie.service.MediationService;
import com.sntech.ads.SNAdSdk;
import com.sntech.ads.SNMediationManager;
import com.sntech.ads.api.event.SNEvent;

public final class MediationDelegate implements SNMediationManager {

    /**
     * INSTANCE is created when Holder is first accessed, and JVM class initialization ensures only
     * one instance is built.
     */
    public static final class Holder {
        public static final MediationDelegate INSTANCE = new MediationDelegate();
    }

    @Override
    public void onAdShow(SNEvent.AdPlatform platform, SNEvent.AdType adType, String placementId, double ecpm) {
        // A plain show carries no placement id, so the id passed in becomes the ad unit id and the
        // placement slot is null. For example, onAdShow(p, t, "u1", 2.5) forwards (p, t, null,
        // "u1", 2.5).
        onTopOnAdShow(platform, adType, null, placementId, ecpm);
    }

    @Override
    public void onTopOnAdShow(SNEvent.AdPlatform platform, SNEvent.AdType adType, String placementId, String adUnitId, double ecpm) {
        // The service is fetched on each call rather than cached, so a service that is registered
        // later is still used.
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        if (service != null) {
            service.onTopOnAdShow(platform, adType, placementId, adUnitId, ecpm);
        }
    }

    @Override
    public void onTopOnAdShow(SNEvent.AdType adType, ATAdInfo atAdInfo) {
        // Pulls the placement id, eCPM, real platform and real ad id out of the TopOn ad info,
        // then routes them through the five-argument overload.
        String placementId = atAdInfo.getTopOnPlacementId();
        double ecpm = atAdInfo.getEcpm();
        SNEvent.AdPlatform platform = SNEvent.getTopOnRealAdPlatform(atAdInfo);
        String adId = SNEvent.getTopOnRealAdId(atAdInfo);
        onTopOnAdShow(platform, adType, placementId, adId, ecpm);
    }

    @Override
    public String getSplashPlacementId(int channelId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        // Without a service this returns an empty string rather than null.
        return service != null ? service.getSplashPlacementId(channelId) : "";
    }

    @Override
    public String getSplashPlacementId(int channelId, String defaultId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        // The service also receives defaultId, so the fallback is the same whether or not a
        // service exists.
        return service != null ? service.getSplashPlacementId(channelId, defaultId) : defaultId;
    }

    @Override
    public String getInterstitialPlacementId(int channelId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getInterstitialPlacementId(channelId) : "";
    }

    @Override
    public String getInterstitialPlacementId(int channelId, String defaultId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getInterstitialPlacementId(channelId, defaultId) : defaultId;
    }

    @Override
    public String getRewardVideoPlacementId(int channelId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getRewardVideoPlacementId(channelId) : "";
    }

    @Override
    public String getRewardVideoPlacementId(int channelId, String defaultId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getRewardVideoPlacementId(channelId, defaultId) : defaultId;
    }

    @Override
    public String getBannerPlacementId(int channelId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getBannerPlacementId(channelId) : "";
    }

    @Override
    public String getBannerPlacementId(int channelId, String defaultId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getBannerPlacementId(channelId, defaultId) : defaultId;
    }

    @Override
    public String getNativePlacementId(int channelId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getNativePlacementId(channelId) : "";
    }

    @Override
    public String getNativePlacementId(int channelId, String defaultId) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        return service != null ? service.getNativePlacementId(channelId, defaultId) : defaultId;
    }

    @Override
    public double getAdEcpm(SNEvent.AdPlatform platform, SNEvent.AdType adType, String placementId, double originalEcpm) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        // With no service the eCPM passes through unadjusted; for example, 3.2 in gives 3.2 out.
        return service != null ? service.getAdEcpm(platform, adType, placementId, originalEcpm) : originalEcpm;
    }

    @Override
    public boolean isAdTypeAvailable(SNEvent.AdPlatform platform, SNEvent.AdType adType) {
        MediationService service = SNAdSdk.getExtService(MediationService.class);
        // Defaults to true, so a missing service never marks an ad type unavailable.
        return service != null ? service.isAdTypeAvailable(platform, adType) : true;
    }

}
