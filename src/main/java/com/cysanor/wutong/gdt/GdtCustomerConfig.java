/*
 * Registers the custom network with the mediation SDK. It reports a fixed adapter version and the
 * integrated network SDK version read from SDKStatus, and it starts network initialization by
 * queueing GdtInitTask on GdtTaskRunner.
 */
package com.cysanor.wutong.gdt;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import adkit.core.sdk.util.AdLog;

public class GdtCustomerConfig extends GMCustomAdapterConfiguration {

    // 返回适配器版本
    @Override
    public String getAdapterSdkVersion() {
        AdLog.log("AdGroMore",  "getAdapterSdkVersion--------------" );
        return "1.0.0";
    }

    // 返回当前 adn SDK 的版本
    @Override
    public String getNetworkSdkVersion() {
        AdLog.log("AdGroMore", "getNetworkSdkVersion--------------");
        return SDKStatus.getIntegrationSDKVersion();
    }

    // ADN 初始化
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        AdLog.log("AdGroMore", "初始化成功YlhCustomerConfig--------------" );
        // Initialization is only queued here, so returning does not mean it has finished; the
        // extra map argument is not passed to the task.
        GdtTaskRunner.runTask(new GdtInitTask(this, context, gmCustomInitConfig));
    }
}
