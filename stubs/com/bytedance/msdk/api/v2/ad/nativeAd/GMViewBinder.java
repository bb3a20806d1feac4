// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Which views of the app's own native layout show which part of the ad. */
public class GMViewBinder {

    public static class Builder {
        public Builder(int layoutId) {
        }

        public GMViewBinder build() {
            return new GMViewBinder();
        }
    }
}
