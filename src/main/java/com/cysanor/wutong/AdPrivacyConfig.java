/*
 * Supplies the privacy answers GMMediationAdSdk reads from the config that
 * MediationAdInitializer.buildAdConfig builds. It gives an empty MAC address and the adult age
 * group, and allows phone-state access.
 */
package com.cysanor.wutong;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

class AdPrivacyConfig extends GMPrivacyConfig {
    final MediationAdInitializer owner;

    AdPrivacyConfig(MediationAdInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public String getMacAddress() {
        return "";
    }

    @Override
    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return true;
    }
}
