// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {

    /**
     * Every setter drops its argument here; the real builder keeps them, including the load
     * timeout.
     */
    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
