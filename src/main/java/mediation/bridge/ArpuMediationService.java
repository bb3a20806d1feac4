/*
 * Meets the mediation service contract by handing each call on. Availability checks and show
 * records go to the ArpuTracker singleton. eCPM lookups go to the ARPU strategy that
 * ArpuStrategyHolder keeps. Placement IDs come from a PlacementIdResolver built from
 * PlacementConfig.config. Each placement getter passes a fixed ad type label, the slot index and a
 * key.
 */
package mediation.bridge;

import com.sn.catpie.service.MediationService;
import com.sntech.ads.api.event.SNEvent;
import com.sntech.x2.topon.arpu.ArpuTracker;
import com.sntech.x2.topon.strategy.ARPUStrategy;

import placement.PlacementConfig;
import placement.PlacementIdResolver;

import strategy.ArpuStrategyHolder;

public final class ArpuMediationService implements MediationService {

    @Override
    public boolean isAdTypeAvailable(SNEvent.AdPlatform platform, SNEvent.AdType adType) {
        return ArpuTracker.getInstance().isAvailable(platform, adType);
    }

    @Override
    public double getAdEcpm(SNEvent.AdPlatform platform, SNEvent.AdType type,
                         String posKey, double fallback) {
        ArpuTracker.getInstance();
        // If no strategy has been stored yet, the caller's fallback comes back unchanged;
        // otherwise the strategy gets the enums' toString forms as its keys.
        ARPUStrategy strategy = ArpuStrategyHolder.getInstance().strategy;
        return strategy != null ? strategy.getEcpm(platform.toString(), type.toString(), posKey, fallback) : fallback;
    }

    @Override
    public void onTopOnAdShow(SNEvent.AdPlatform platform, SNEvent.AdType adType, String placementId,
                              String posKey, double ecpm) {
        // Records one impression on the tracker singleton, with its placement, position key and
        // eCPM.
        ArpuTracker.getInstance().recordShow(platform, adType, placementId, posKey, ecpm);
    }

    @Override
    public String getSplashPlacementId(int index) {
        // A new resolver is built from the current config on every call, so a replaced
        // PlacementConfig.config takes effect on the next lookup. The one-argument forms pass an
        // empty key.
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("SPLASH", index, "");
    }

    @Override
    public String getRewardVideoPlacementId(int index) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("REWARD_VIDEO", index, "");
    }

    @Override
    public String getInterstitialPlacementId(int index) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("INTERSTITIAL", index, "");
    }

    @Override
    public String getBannerPlacementId(int index) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("BANNER", index, "");
    }

    @Override
    public String getNativePlacementId(int index) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("NATIVE", index, "");
    }

    @Override
    public String getSplashPlacementId(int index, String pandleKey) {
        // Same label as the one-argument form, but the caller's key goes to the resolver as given.
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("SPLASH", index, pandleKey);
    }

    @Override
    public String getRewardVideoPlacementId(int index, String pandleKey) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("REWARD_VIDEO", index, pandleKey);
    }

    @Override
    public String getInterstitialPlacementId(int index, String pandleKey) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("INTERSTITIAL", index, pandleKey);
    }

    @Override
    public String getBannerPlacementId(int index, String pandleKey) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("BANNER", index, pandleKey);
    }

    @Override
    public String getNativePlacementId(int index, String pandleKey) {
        return PlacementIdResolver.forConfig(PlacementConfig.config).resolve("NATIVE", index, pandleKey);
    }
}
