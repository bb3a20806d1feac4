// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// The placeholder is served as by the Pangle network (adn name "pangle"), so show reports name a platform.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
