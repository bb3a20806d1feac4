// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {

    public static class Builder {
        public Builder setShowDialogOnSkip(boolean value) {
            return this;
        }

        public Builder setDownloadAppConfirmPolicy(int value) {
            return this;
        }

        public Builder setUseRewardCountdown(boolean value) {
            return this;
        }

        public Builder setCacheVideoOnlyWifi(boolean value) {
            return this;
        }

        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
