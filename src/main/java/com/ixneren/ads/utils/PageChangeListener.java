package com.ixneren.ads.utils;

import android.content.Context;

import java.util.Map;

import adsdk.framework.core.AdStatsReporter;
import com.cysanor.wutong.MediationAdInitializer;
import com.ixneren.ads.AdConfigHelper;

/**
 * Start-up thread of AdSdkInitializer.initAds: starts each ad SDK that the config left on with
 * the ids built for it (a null entry means the SDK stays off; GroMore through its mediation
 * initializer, which also starts the tracking library's channel), then refreshes the ad id config
 * from the server for the next launch.
 */
class PageChangeListener implements Runnable {
    final AdSdkInitializer initializer;
    final Context context;
    final String pageName;
    final Map<String, String[]> adParams;

    PageChangeListener(AdSdkInitializer initializer, Context context, String pageName, Map<String, String[]> adParams) {
        this.initializer = initializer;
        this.context = context;
        this.pageName = pageName;
        this.adParams = adParams;
    }

    @Override
    public void run() {
        AdStatsReporter reporter = AdStatsReporter.getInstance();
        for (Map.Entry<String, String[]> entry : adParams.entrySet()) {
            reporter.initSdk(entry.getKey(), entry.getValue());
            if ("GROMORE".equals(entry.getKey()) && entry.getValue() != null) {
                new MediationAdInitializer().initialize(context.getApplicationContext(), entry.getValue());
            }
        }
        AdConfigHelper.updateAdConfig();
    }
}
