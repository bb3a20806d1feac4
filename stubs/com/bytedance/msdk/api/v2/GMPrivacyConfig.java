// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2;

/** What the app allows the SDK to read; the app overrides the answers it wants to give. */
public abstract class GMPrivacyConfig {

    public String getMacAddress() {
        return null;
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }
}
