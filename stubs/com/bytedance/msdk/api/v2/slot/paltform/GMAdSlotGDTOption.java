// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {

    /**
     * Each setter discards its value and build() gives an empty option, whereas the real builder
     * keeps these settings.
     */
    public static class Builder {
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams value) {
            return this;
        }

        public Builder setGDTAutoPlayMuted(boolean value) {
            return this;
        }

        public Builder setGDTDetailPageMuted(boolean value) {
            return this;
        }

        public Builder setGDTEnableDetailPage(boolean value) {
            return this;
        }

        public Builder setGDTEnableUserControl(boolean value) {
            return this;
        }

        public Builder setGDTMaxVideoDuration(int value) {
            return this;
        }

        public Builder setGDTMinVideoDuration(int value) {
            return this;
        }

        public Builder setAutoPlayPolicy(int value) {
            return this;
        }

        public Builder setDownAPPConfirmPolicy(int value) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
