/*
 * Singleton that drives the tracking flow. init stores the application context and channel and
 * hands an OaidCallback to c_2.a; that callback leads to reportDeviceInfo, which fills the shared
 * HeadConfig read by HeaderInterceptor and then posts the open request. The open reply sets
 * switchValue, configValue, the remote-report switch and, through initAd, the ad-SDK switch, then
 * notifies the ConfigListener. showAd and clickAd check each switch separately: the remote one
 * sends a JSON body through TrackApi, the other calls AdReportUtils. Both switches start false, so
 * ad events before a successful reply report nothing.
 */
package com.calsalix.lib_track;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.github.gzuliyujiang.oaid.c_2;
import com.github.gzuliyujiang.oaid.e_2;
import com.google.gson.Gson;
import com.sntech.ads.SNAdSdk;
import com.sntech.ads.SNAdConfig;
import com.calsalix.lib_track.bean.BaseTrackResponse;
import com.calsalix.lib_track.bean.HeadConfig;
import com.calsalix.lib_track.bean.SwitchBean;
import com.calsalix.lib_track.utils.AdReportUtils;
import com.calsalix.lib_track.utils.AppUtils;
import com.calsalix.lib_track.utils.DeviceUtils;
import com.calsalix.lib_track.utils.LogUtils;
import com.calsalix.lib_track.utils.RomUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 打点
 */
public class TrackManager {

    private static final String TAG = "Track-Manager::";

    /**
     * Set by init to the application context; reportDeviceInfo and initAd read it, so init must
     * run before anything else here.
     */
    public Context context;

    /**
     * Set by init without a null check; reportDeviceInfo and initAd call its toString, so it must
     * be non-null by then.
     */
    private AdChannel channel;

    /**
     * Single slot: setConfigListener replaces any earlier listener, and requestConfig notifies it
     * after every reply or failure.
     */
    private ConfigListener configListener;

    /**
     * Remote report switch
     */
    private boolean remoteReportEnabled;

    /**
     * Ad report switch
     */
    private boolean adReportEnabled;

    private boolean reportEnabled;

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * One HeadConfig for the manager's whole life: reportDeviceInfo fills it in place and
     * HeaderInterceptor reads it per request, so it is never null.
     */
    private HeadConfig deviceInfo = new HeadConfig();

    /**
     * Empty until a successful open reply; setConfigListener treats an empty switchValue as no
     * configuration yet.
     */
    private String switchValue = "";

    private String configValue = "";

    public String getSwitchValue() {
        return switchValue;
    }

    public String getConfigValue() {
        return configValue;
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, on the first
     * getInstance call, and JVM class initialization makes that thread-safe.
     */
    public static TrackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private TrackManager() {
    }

    private static class InstanceHolder {
        /**
         * The static instance keeps only the application context from init, not an Activity's.
         */
        @SuppressLint("StaticFieldLeak")
        private static final TrackManager INSTANCE = new TrackManager();
    }

    /**
     * Created with the singleton, so the HTTP client and its HeaderInterceptor exist before init
     * runs.
     */
    private TrackApi trackApi = new TrackServiceFactory().getService(TrackApi.class);

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * 初始化
     */
    public void init(Application application, AdChannel channel) {
        // Only application is validated; a null channel passes here and fails later.
        if (application == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        this.context = application.getApplicationContext();
        this.channel = channel;
        // The device report and config fetch start only from OaidCallback's a methods, not here.
        c_2.a(application, new OaidCallback(this, application));
    }

    /**
     * 上报设备信息并请求开屏拆分配置
     */
    void reportDeviceInfo(Context context, String oaid) {
        // 应用包名
        String packageName = context.getPackageName();
        // 获取 APP version code
        long versionCode = AppUtils.getVersionCode(this.context);
        // 设备号
        String deviceId = c_2.a(this.context);
        // oaid
        if (TextUtils.isEmpty(oaid)) {
            // An empty or null oaid, such as the result of an exhausted fallback chain in
            // OaidCallback, is replaced by c_2.a().
            LogUtils.logInfo(TAG, "init: oaid is empty!");
            oaid = c_2.a();
        }
        // imei
        String imei = e_2.c(this.context);
        // 设备品牌
        String deviceType = DeviceUtils.getDeviceType();
        // rom 系统
        String romValue = RomUtils.getRomType();
        // os 版本
        String osVersion = DeviceUtils.getOsVersion();
        // 填充数据
        deviceInfo
                .setChannel(channel.toString())
                .setAndroidVersionCode(versionCode + "")
                .setOsVersion(osVersion)
                .setDeviceId(deviceId)
                .setImei(imei)
                .setOaid(oaid)
                .setRomValue(romValue)
                .setPackageName(packageName)
                .setAndroidSysVersion(android.os.Build.VERSION.RELEASE)
                .setDeviceType(deviceType);
        // deviceInfo is fully filled before fetchConfig, so the open request's headers already
        // carry these values; packageName comes from the context argument, the rest from
        // this.context.
        LogUtils.logInfo(TAG, "init: " + deviceInfo.toString());
        // 拉取配置
        fetchConfig();
    }

    /**
     * 拉取配置
     */
    private void fetchConfig() {
        // No callback, so the init path learns the outcome only through configListener.
        requestConfig(null);
    }

    /**
     * 初始化 AD
     */
    private void initAd(Context context, AdChannel channel, String appId) {
        // appId is the reportIdStatus of the open reply; empty or null disables ad reporting
        // without touching the SDK.
        if (TextUtils.isEmpty(appId)) {
            this.adReportEnabled = false;
        } else {
            // Set true before initSDK and cleared if it throws any Exception or Error, so the flag
            // stays true only after a completed SDK init.
            this.adReportEnabled = true;
            try {
                SNAdConfig config = SNAdConfig.Builder.newBuilder()
                        .withAppId(appId)
                        .withDebug(false)
                        .withChannel(channel.toString())
                        .build();
                SNAdSdk.initSDK(context, config);
            } catch (Exception e) {
                this.adReportEnabled = false;
                Log.e(TAG, "initAd: " + Log.getStackTraceString(e));
            } catch (Error e) {
                this.adReportEnabled = false;
                Log.e(TAG, "initAd: " + Log.getStackTraceString(e));
            }
        }
        Log.d(TAG, "initAd: channel: " + channel + ", mReportAdEnable: " + adReportEnabled);
    }

    /**
     * 展示
     *
     * @param view   广告视图
     * @param adId   广告 ID
     * @param adSrc  广告来源
     * @param adType 广告类型
     * @param ecPm   ecPm
     */
    public void showAd(@Nullable View view, String adId, AdPlatform adSrc, AdType adType, String ecPm) {
        // Delegates with a null callback, so the outcome is only logged.
        showAd(view, adId, adSrc, adType, ecPm, null);
    }
    /**
     * 展示
     *
     * @param view     广告视图
     * @param adId     广告 ID
     * @param adSrc    广告来源
     * @param type     广告类型
     * @param ecPm     ecPm
     * @param callback 执行状态
     */
    public void showAd(@Nullable View view,
                       String adId,
                       AdPlatform adSrc,
                       AdType type,
                       String ecPm,
                       @Nullable ReportCallback callback) {
        Log.d(TAG, "showAd: " + remoteReportEnabled + ", mReportAdEnable: " + adReportEnabled);
        // The two branches are independent: with both switches on, one call sends the remote
        // report and the SDK report; with remote reporting off, callback is never invoked.
        if (remoteReportEnabled) {
            // Gson turns the map into a flat JSON object, e.g. adId "a1", adSource, adType and
            // ecpm "1.5" as string fields; adSrc and type are converted with toString, so they
            // must be non-null.
            Map<String, String> map = new HashMap<>();
            // 广告 ID
            map.put("adId", adId);
            // 广告平台
            map.put("adSource", adSrc.toString());
            // 广告类型
            map.put("adType", type.toString());
            // ECPM
            map.put("ecpm", ecPm);
            String adData = new Gson().toJson(map);
            LogUtils.logInfo(TAG, "showAd: map: " + adData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), adData);
            Call<BaseTrackResponse<String>> call = trackApi.reportAdImpression(body);
            call.enqueue(new Callback<BaseTrackResponse<String>>() {
                @Override
                public void onResponse(@NotNull Call<BaseTrackResponse<String>> call,
                                       @NotNull Response<BaseTrackResponse<String>> response) {
                    LogUtils.logInfo(TAG, "onResponse: " + response.body());
                    BaseTrackResponse<String> baseResponse = response.body();
                    // 100 is the only success code; Retrofit leaves body null for a non-2xx
                    // status, and that case is reported as onError(500, ...).
                    if (baseResponse == null || baseResponse.getCode() != 100) {
                        if (callback != null) {
                            if (baseResponse != null) {
                                callback.onError(baseResponse.getCode(), baseResponse.getMessage());
                            } else {
                                callback.onError(500, "请求失败！");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<BaseTrackResponse<String>> call, @NotNull Throwable t) {
                    LogUtils.logInfo(TAG, "onFailure: " + Log.getStackTraceString(t));
                    if (callback != null) {
                        // Transport failures also map to code 500, with the exception's message,
                        // which may be null.
                        callback.onError(500, t.getMessage());
                    }
                }
            });
        }
        // Called directly on the caller's thread, while the remote report above runs
        // asynchronously.
        if (adReportEnabled) {
            AdReportUtils.reportAdShow(view, adId, adSrc, ecPm);
        }
    }

    /**
     * 点击
     *
     * @param adId     广告 ID
     * @param adSrc    广告来源
     * @param type     广告类型
     */
    public void clickAd(String adId, AdPlatform adSrc, AdType type) {
        clickAd(adId, adSrc, type, null);
    }

    /**
     * 点击
     *
     * @param adId     广告 ID
     * @param adSrc    广告来源
     * @param type     广告类型
     * @param callback 执行状态
     */
    public void clickAd(String adId, AdPlatform adSrc, AdType type, @Nullable ReportCallback callback) {
        Log.d(TAG, "clickAd: " + remoteReportEnabled + ", mReportAdEnable: " + adReportEnabled);
        // Same flow as showAd but without ecpm; TrackApi maps reportAdClick to the same path as
        // reportAdImpression, so both requests go to one endpoint and differ only in their body.
        if (remoteReportEnabled) {
            Map<String, String> map = new HashMap<>();
            // 广告 ID
            map.put("adId", adId);
            // 广告平台
            map.put("adSource", adSrc.toString());
            // 广告类型
            map.put("adType", type.toString());
            String adData = new Gson().toJson(map);
            LogUtils.logInfo(TAG, "clickAd: map: " + adData);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), adData);
            Call<BaseTrackResponse<String>> call = trackApi.reportAdClick(body);
            call.enqueue(new Callback<BaseTrackResponse<String>>() {
                @Override
                public void onResponse(@NotNull Call<BaseTrackResponse<String>> call,
                                       @NotNull Response<BaseTrackResponse<String>> response) {
                    LogUtils.logInfo(TAG, "onResponse: " + response.body());
                    BaseTrackResponse<String> baseResponse = response.body();
                    if (baseResponse == null || baseResponse.getCode() != 100) {
                        if (callback != null) {
                            if (baseResponse != null) {
                                callback.onError(baseResponse.getCode(), baseResponse.getMessage());
                            } else {
                                callback.onError(500, "请求失败！");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }

                @Override
                public void onFailure(@NotNull Call<BaseTrackResponse<String>> call, @NotNull Throwable t) {
                    LogUtils.logInfo(TAG, "onFailure: " + Log.getStackTraceString(t));
                    if (callback != null) {
                        callback.onError(500, t.getMessage());
                    }
                }
            });
        }
        if (adReportEnabled) {
            // Unlike the show path, no view is passed.
            AdReportUtils.reportAdClick(adId, adSrc);
        }
    }

    /**
     * 拉取配置
     *
     * @param callback 执行状态
     */
    private void requestConfig(@Nullable ReportCallback callback) {
        // reportOpen has no body; the device identity travels only in the headers
        // HeaderInterceptor adds.
        Call<BaseTrackResponse<SwitchBean>> call = trackApi.reportOpen();
        call.enqueue(new Callback<BaseTrackResponse<SwitchBean>>() {
            @Override
            public void onResponse(@NotNull Call<BaseTrackResponse<SwitchBean>> call,
                                   @NotNull Response<BaseTrackResponse<SwitchBean>> response) {
                LogUtils.logInfo(TAG, "onResponse: " + response.body());
                BaseTrackResponse<SwitchBean> baseResponse = response.body();
                // Example: content with reportStatus "1" and reportIdStatus "x" turns remote
                // reporting on and starts SDK init with app id "x"; reportStatus "0" or null turns
                // it off.
                if (baseResponse != null && baseResponse.getCode() == 100) {
                    // 开屏拆分配置
                    switchValue = baseResponse.getContent().switchValue;
                    // 配置类型
                    configValue = baseResponse.getContent().splashStatus;
                    Log.d(TAG, "onResponse: switchValue: " + switchValue);
                    // 上报开关
                    remoteReportEnabled = TextUtils.equals(baseResponse.getContent().reportStatus, "1");
                    Log.d(TAG, "onResponse: mReportEnable: " + remoteReportEnabled + ", mReportAdEnable: " + adReportEnabled);
                    initAd(context, channel, baseResponse.getContent().reportIdStatus);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // On a non-100 reply nothing is reassigned, so the previous switches and
                    // values stay.
                    if (callback != null) {
                        if (baseResponse != null) {
                            callback.onError(baseResponse.getCode(), baseResponse.getMessage());
                        } else {
                            callback.onError(500, "请求失败！");
                        }
                    }
                }
                // Fires on success and failure alike with the current values, so a call does not
                // by itself mean anything changed.
                if (configListener != null) {
                    configListener.onConfigChanged(switchValue, configValue);
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseTrackResponse<SwitchBean>> call, @NotNull Throwable t) {
                LogUtils.logInfo(TAG, "onFailure: " + Log.getStackTraceString(t));
                if (callback != null) {
                    callback.onError(500, t.getMessage());
                }
                if (configListener != null) {
                    configListener.onConfigChanged(switchValue, configValue);
                }
            }
        });
    }

    /**
     * Package-private accessor for HeaderInterceptor; it returns the live object, so changes to it
     * show up in later requests.
     */
    HeadConfig getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 上报结果回调
     */
    public interface ReportCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 错误
         */
        void onError(int code, String errorMsg);
    }

    /**
     * The second argument receives configValue, the splashStatus of the open reply, whatever the
     * parameter name.
     */
    public interface ConfigListener {
        /**
         * 配置发生变化
         */
        void onConfigChanged(String switchValue, String changeEcpm);
    }

    /**
     * 通过该接口在拉取完配置后返回拉取事件的回调，已有配置时立即回调一次
     *
     * @return 当前实例
     */
    public TrackManager setConfigListener(ConfigListener listener) {
        this.configListener = listener;
        // Replay needs a non-empty switchValue, so a successful reply with an empty one is not
        // replayed; passing null just removes the listener.
        if (!TextUtils.isEmpty(switchValue) && listener != null) {
            listener.onConfigChanged(switchValue, configValue);
        }
        return this;
    }
}
