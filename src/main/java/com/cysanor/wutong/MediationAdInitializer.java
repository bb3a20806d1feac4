/*
 * Implements AdSdkInitializer. initialize copies positional args into fields, then passes the
 * result of buildAdConfig to GMMediationAdSdk, then hands args[4] to ChannelInitializer.
 * buildAdConfig turns those fields into a GMAdConfig with user segment info, Pangle and GDT
 * options and an AdPrivacyConfig. Because buildAdConfig reads the fields, calling it before
 * initialize yields a config of nulls.
 */
package com.cysanor.wutong;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.cysanor.ad.adbase.imp.AdSdkInitializer;

public class MediationAdInitializer implements AdSdkInitializer {

    private String appId;
    private String appName;
    private String userId;
    private String gender;
    private String channel;
    private String publisherDid;

    @Override
    public void initialize(Context context, String... args) {
        // Indices 0 to 2 are required, and a shorter array throws before any SDK call.
        this.appId = args[0];
        this.appName = args[1];
        this.publisherDid = args[2];
        // The optional indices are read in the order 5, 3, 6, and the first missing one aborts the
        // rest. With five entries, channel, userId and gender all stay null. With six entries,
        // only gender stays null.
        try {
            this.channel = args[5];
            this.userId = args[3];
            this.gender = args[6];
        } catch (Exception e) {
            e.printStackTrace();
        }

        GMMediationAdSdk.initialize(context, buildAdConfig());

        // This runs after mediation init, and args[4] is unguarded, so fewer than five entries
        // throw here after the SDK has already started.
        ChannelInitializer.initChannel(context, args[4]);
    }

    public GMAdConfig buildAdConfig() {
        GMConfigUserInfoForSegment configUserInfoForSegment = new GMConfigUserInfoForSegment();
        configUserInfoForSegment.setUserId(this.userId);
        configUserInfoForSegment.setChannel(this.channel);
        // The same channel value fills both channel and sub-channel.
        configUserInfoForSegment.setSubChannel(this.channel);

        // "男生" maps to male and "女生" to female. Anything else, including null, maps to unknown.
        if (!TextUtils.isEmpty(this.gender) && TextUtils.equals(this.gender, "男生")) {
            configUserInfoForSegment.setGender("male");
        } else if (!TextUtils.isEmpty(this.gender) && TextUtils.equals(this.gender, "女生")) {
            configUserInfoForSegment.setGender("female");
        } else {
            configUserInfoForSegment.setGender("unknown");
        }

        GMPangleOption pangleOption = new GMPangleOption.Builder()
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 3)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("")
                .build();

        GMGdtOption gdtOption = new GMGdtOption.Builder()
                .setWxInstalled(false)
                .setOpensdkVer(null)
                .setSupportH265(false)
                .setSupportSplashZoomout(false)
                .build();

        // Debug and network test mode are off. userId, channel and publisherDid may be null here
        // if the optional args were missing.
        return new GMAdConfig.Builder()
                .setAppId(this.appId)
                .setAppName(this.appName)
                .setDebug(false)
                .setPublisherDid(this.publisherDid)
                .setOpenAdnTest(false)/*开启聚合sdk广告测试模式*/
                .setConfigUserInfoForSegment(configUserInfoForSegment)
                .setPangleOption(pangleOption)
                .setGdtOption(gdtOption)
                .setPrivacyConfig(new AdPrivacyConfig(this))
                .build();
    }
}
