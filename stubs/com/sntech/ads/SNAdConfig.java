// Stands in for the SN ad/mediation SDK's init settings (app id, user id, channel, debug flag);
// kept only to be recorded by the stand-in SDK.
package com.sntech.ads;

public class SNAdConfig {

    private final String appId;
    private final String userId;
    private final String channel;
    private final boolean debug;

    private SNAdConfig(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        channel = builder.channel;
        debug = builder.debug;
    }

    @Override
    public String toString() {
        return "SNAdConfig{appId=" + appId + ", userId=" + userId + ", channel=" + channel + ", debug=" + debug + "}";
    }

    public static class Builder {
        private String appId;
        private String userId;
        private String channel;
        private boolean debug;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SNAdConfig build() {
            return new SNAdConfig(this);
        }
    }
}
