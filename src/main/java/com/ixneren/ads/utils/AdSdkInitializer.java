/*
 * Builds start-up parameters for each ad network from a per-network enable map and string config
 * values, then hands them out in two groups. initAds loads the ad config and reads the InitAdBean
 * map. For each network key it decides whether that network is on and packs its string values into
 * adParams under the key the consumers read. When the map is null or empty, every network is
 * filled in without enable checks. Along the way, registerAdManagers runs for TT and
 * initSdkSettings for ADX. The IQIYI, UBIX, HAOPIN and SONGSHU entries then go to AdStatsReporter,
 * and the rest go to a PageChangeListener on a new thread.
 */
package com.ixneren.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.ads.AdConfigManager;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.bridge.TTAdManagerBridge;
import com.comm.advert.bridge.TTExpressAdManagerBridge;
import com.comm.advert.bridge.TTFeedsAdManagerBridge;
import com.comm.advert.bridge.TTVideoAdManagerBridge;
import com.fftime.ffmob.SdkSettings;
import com.cysanor.freebook.common.utils.FileUtils;
import com.sntech.ads.SNAdSdk;
import adsdk.framework.core.AdStatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告sdk初始化控制
 */
public class AdSdkInitializer {

    private final String className = AdSdkInitializer.class.getSimpleName();


    /**
     * Shared by every caller; the private constructor leaves getInstance as the only way to obtain
     * it.
     */
    private static AdSdkInitializer instance;

    private AdSdkInitializer() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops
     * two threads that both passed the first check from each building one.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }


    /**
     * Passes the ADX domain and the application object, then the user id and device id, to
     * SdkSettings; the second statement chains d(...) into f(...). It is called from both branches
     * of initAds, and in the enabled branch only when ADX is allowed.
     */
    private void initSdkSettings() {
        SdkSettings.f().a(UrlManager.getDomainAdx(), GlobalApp.getInstance());
        SdkSettings.f().d(GlobalApp.getInstance().getUserId()).f(NetworkUtils.getDeviceId());
    }

    /**
     * Runs at the top of initAds, before getInitAdMap is read, so the enable map and the
     * AdConfigHelper values come from this load.
     */
    private void initAdConfig() {
        AdConfigManager.getInstance().loadAdConfig();
    }


    /**
     * The context is used to read string resources and is passed on, together with pageName, to
     * both AdStatsReporter and the PageChangeListener thread. Each network's values are plain
     * strings in a fixed order that the receiving side expects, so reordering an array changes
     * what each position means downstream.
     */
    public void initAds(Context context, String pageName) {
        initAdConfig();
        Map<String, InitAdBean> adMap = AdConfigManager.getInstance().getInitAdMap();
        HashMap<String, String[]> adParams = new HashMap<>();
        String[] params;
        boolean allow_initKW = false;
        boolean allow_initBD = false;
        boolean allow_initGDT = false;
        boolean allow_initYD = false;
        boolean allow_initTT = false;
        boolean allow_initBAI_DU = false;
        boolean allow_initADX = false;
        boolean allow_initVIOO = false;
        boolean allow_initSDK_GERUI = false;
        boolean allow_initKW_SDK = false;
        boolean allow_initOPPO = false;
        boolean allow_initTOPON = false;
        boolean allow_initLENOVO = false;
        boolean allow_initHaoPin = false;
        boolean allow_initJD = false;
        boolean allow_initSDK_IQIYI = false;
        boolean allow_initMT = false;
        boolean allow_initUbix = false;
        boolean allow_initSDK_ZHONG_GUAN = false;
        boolean allow_initSDK_SONGSHU = false;

        // A non-empty map turns on per-network checks; a null or empty map takes the else branch,
        // which fills in every network from config or resource defaults.
        if (adMap != null && !adMap.isEmpty()) {
            //TODO 单个获取广告配置  逐个初始化
            String defaultTTSdkAppId = context.getString(R.string.TT_SDK_APP_ID), defaultBDAppId = context.getString(R.string.BDAPPID),
                    defaultGdtSdkAppId = context.getString(R.string.GDTSDK_APP_ID), defaultKwSdkKey = context.getString(R.string.KW_SDK_DRAW);
            boolean initGRO_MORE = false;

            // Each network follows the same rule: a missing entry means enabled, and a present
            // entry enables only when getEnabled() is 1. For example, YI_DIAN absent gives true,
            // and YI_DIAN present with enabled 0 gives false. The YI_DIAN flag is set here, but
            // its values are put much later.
            if (adMap.get("YI_DIAN") != null) {
                if (adMap.get("YI_DIAN").getEnabled() == 1) {
                    allow_initYD = true;
                }
            } else {
                allow_initYD = true;
            }

            if (adMap.get("TT") != null) {
                if (adMap.get("TT").getEnabled() == 1) {
                    allow_initTT = true;
                }
            } else {
                allow_initTT = true;
            }
            // The four TT managers are registered before the TT values are built. The app id falls
            // back to the TT_SDK_APP_ID resource when the "TT_SDK" config value is empty. The
            // array holds six values, with the IQIYI_SDK_MediaCode resource as the second.
            if (allow_initTT) {
                registerAdManagers(context);
                String TT_SDK = AdConfigHelper.getConfigValue("TT_SDK");
                TT_SDK = TT_SDK.isEmpty() ? defaultTTSdkAppId : TT_SDK;
                params = new String[]{TT_SDK, context.getString(R.string.IQIYI_SDK_MediaCode), GlobalApp.getInstance().getCnid(),
                        NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getOaid()};
                adParams.put("TT", params);
            }

            if (adMap.get("ADX") != null) {
                if (adMap.get("ADX").getEnabled() == 1) {
                    allow_initADX = true;
                }
            } else {
                allow_initADX = true;
            }
            // ADX puts nothing into adParams; it is started directly through initSdkSettings.
            if (allow_initADX) {
                initSdkSettings();
            }

            if (adMap.get("BAI_DU") != null) {
                if (adMap.get("BAI_DU").getEnabled() == 1) {
                    allow_initBAI_DU = true;
                }
            } else {
                allow_initBAI_DU = true;
            }

            // BAI_DU 与 BD 任一开启即初始化百度
            if (adMap.get("BD") != null) {
                if (adMap.get("BD").getEnabled() == 1) {
                    allow_initBD = true;
                }
            } else {
                allow_initBD = true;
            }
            // Either the BAI_DU flag or the BD flag is enough; with both keys absent, both flags
            // are true. The app id is always read from the "BAI_DU" config key and stored under
            // "BAI_DU", whichever flag turned it on.
            if (allow_initBAI_DU || allow_initBD) {
                String BDAppId = AdConfigHelper.getConfigValue("BAI_DU");
                BDAppId = BDAppId.isEmpty() ? defaultBDAppId : BDAppId;
                params = new String[]{BDAppId, AppPrefs.getInstance().getAdBaiduHttpOrHttpsSetting()};
                adParams.put("BAI_DU", params);
            }

            if (adMap.get("GERUI") != null) {
                if (adMap.get("GERUI").getEnabled() == 1) {
                    allow_initSDK_GERUI = true;
                }
            } else {
                allow_initSDK_GERUI = true;
            }
            // The enable key is "GERUI", but the consumers read the entry under "IGERUI", and it
            // carries only the device id.
            if (allow_initSDK_GERUI) {
                params = new String[]{NetworkUtils.getDeviceId()};
                adParams.put("IGERUI", params);
            }

            if (adMap.get("KW") != null) {
                if (adMap.get("KW").getEnabled() == 1) {
                    allow_initKW = true;
                }
            } else {
                allow_initKW = true;
            }
            // Four values: the "KW_SDK_DRAW" config value or its resource default, then device id,
            // Android id and MAC address.
            if (allow_initKW) {
                String KW_SDK_DRAW = AdConfigHelper.getConfigValue("KW_SDK_DRAW");
                KW_SDK_DRAW = KW_SDK_DRAW.isEmpty() ? GlobalApp.getInstance().getString(R.string.KW_SDK_DRAW) : KW_SDK_DRAW;
                params = new String[]{KW_SDK_DRAW, NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getMacAddress()};
                adParams.put("KW", params);
            }

            if (adMap.get("SONG_SHU") != null) {
                if (adMap.get("SONG_SHU").getEnabled() == 1) {
                    allow_initSDK_SONGSHU = true;
                }
            } else {
                allow_initSDK_SONGSHU = true;
            }
            // The adMap key "SONG_SHU" becomes "SONGSHU" here; this entry is later moved out of
            // adParams to AdStatsReporter.
            if (allow_initSDK_SONGSHU) {
                String SONG_SHU = AdConfigHelper.getConfigValue("SONG_SHU");
                SONG_SHU = SONG_SHU.isEmpty() ? GlobalApp.getInstance().getString(R.string.SDK_SONGSHU) : SONG_SHU;
                params = new String[]{SONG_SHU, NetworkUtils.getDeviceId()};
                adParams.put("SONGSHU", params);
            }

            if (adMap.get("IQIYI") != null) {
                if (adMap.get("IQIYI").getEnabled() == 1) {
                    allow_initSDK_IQIYI = true;
                }
            } else {
                allow_initSDK_IQIYI = true;
            }
            // Three values, including the IQIYI_SDK_MediaCode resource. Like SONGSHU, this entry
            // ends up with AdStatsReporter, not the thread.
            if (allow_initSDK_IQIYI) {
                String IQIYI_SDK = AdConfigHelper.getConfigValue("IQIYI");
                IQIYI_SDK = IQIYI_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.IQIYI_SDK) : IQIYI_SDK;
                params = new String[]{IQIYI_SDK, context.getString(R.string.IQIYI_SDK_MediaCode), NetworkUtils.getDeviceId()};
                adParams.put("IQIYI", params);
            }

            if (adMap.get("ZHONG_GUAN") != null) {
                if (adMap.get("ZHONG_GUAN").getEnabled() == 1) {
                    allow_initSDK_ZHONG_GUAN = true;
                }
            } else {
                allow_initSDK_ZHONG_GUAN = true;
            }
            // A single value: the "ZHONG_GUAN" config value, or the ZhongGuan_SDK resource when
            // that value is empty.
            if (allow_initSDK_ZHONG_GUAN) {
                String ZHONG_GUAN_SDK = AdConfigHelper.getConfigValue("ZHONG_GUAN");
                ZHONG_GUAN_SDK = ZHONG_GUAN_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.ZhongGuan_SDK) : ZHONG_GUAN_SDK;
                params = new String[]{ZHONG_GUAN_SDK};
                adParams.put("ZHONG_GUAN", params);
            }

            if (adMap.get("GDT_SDK") != null) {
                if (adMap.get("GDT_SDK").getEnabled() == 1) {
                    allow_initGDT = true;
                }
            } else {
                allow_initGDT = true;
            }
            // The app id plus the getCnid value from GlobalApp.
            if (allow_initGDT) {
                String GDT_SDK = AdConfigHelper.getConfigValue("GDT_SDK");
                GDT_SDK = GDT_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.GDTSDK_APP_ID) : GDT_SDK;
                params = new String[]{GDT_SDK, GlobalApp.getInstance().getCnid()};
                adParams.put("GDT_SDK", params);
            }

            if (adMap.get("MEI_TU") != null) {
                if (adMap.get("MEI_TU").getEnabled() == 1) {
                    allow_initMT = true;
                }
            } else {
                allow_initMT = true;
            }
            if (allow_initMT) {
                String MEI_TU = AdConfigHelper.getConfigValue("MEI_TU");
                MEI_TU = MEI_TU.isEmpty() ? GlobalApp.getInstance().getString(R.string.MEI_TU) : MEI_TU;
                // The value is split on "_", so "x_y" gives ["x", "y"]. Only the first two parts
                // are used, and a value with no "_" yields one part and no MEI_TU entry.
                String[] MEI_TUs = MEI_TU.split("_");
                InitAdBean bean = adMap.get("MEI_TU");
                int VersionCode = 1;
                String downloadUrl = "";
                // bean is null only when MEI_TU is absent from adMap, because an absent key still
                // counts as enabled. In that case version 1 and an empty download URL are sent.
                if (bean != null) {
                    VersionCode = bean.getVersionCode();
                    downloadUrl = bean.getDownloadUrl();
                }
                // Order is part 0, part 1, download URL, then the version code as a string, for
                // example "x", "y", "", "1".
                if (MEI_TUs.length >= 2) {
                    params = new String[]{MEI_TUs[0], MEI_TUs[1], downloadUrl, String.valueOf(VersionCode)};
                    adParams.put("MEI_TU", params);
                }
            } else {
                // A disabled MEI_TU also removes its cached files at MEI_TU_CACHE_PATH, so turning
                // it off clears local data as well as skipping start-up.
                FileUtils.deleteFile(GlobalConstants.MEI_TU_CACHE_PATH);
            }

            if (adMap.get("VIVO") != null) {
                if (adMap.get("VIVO").getEnabled() == 1) {
                    allow_initVIOO = true;
                }
            } else {
                allow_initVIOO = true;
            }
            // The config key is "VIVO_SDK" and the output key is "VIVO"; values are id, device id,
            // Android id and OAID.
            if (allow_initVIOO) {
                String VIVO = AdConfigHelper.getConfigValue("VIVO_SDK");
                VIVO = VIVO.isEmpty() ? GlobalApp.getInstance().getString(R.string.VIVO_SDK) : VIVO;
                params = new String[]{VIVO, NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getOaid()};
                adParams.put("VIVO", params);
            }

            if (adMap.get("GRO_MORE") != null) {
                if (adMap.get("GRO_MORE").getEnabled() == 1) {
                    initGRO_MORE = true;
                }
            } else {
                initGRO_MORE = true;
            }
            // An empty "GRO_MORE_SDK" value falls back to a fixed literal rather than a resource.
            // The seven values, in order, are app id, app name, OAID, version code as text, user
            // agent, version name and the getCnid value, stored under "GROMORE".
            if (initGRO_MORE) {
                String AppID = AdConfigHelper.getConfigValue("GRO_MORE_SDK");
                AppID = AppID.isEmpty() ? "YOUR_GROMORE_APP_ID" : AppID;
                params = new String[]{AppID, "剧场阅读", NetworkUtils.getOaid(), (GlobalApp.getInstance().getVersionCode() + ""),
                        NetworkUtils.getUserAgent(), GlobalApp.getInstance().getVersionName(),
                        GlobalApp.getInstance().getCnid()};
                adParams.put("GROMORE", params);
            }

            if (adMap.get("KW_SDK") != null) {
                if (adMap.get("KW_SDK").getEnabled() == 1) {
                    allow_initKW_SDK = true;
                }
            } else {
                allow_initKW_SDK = true;
            }
            // This block writes the same "KW" key as the KW block above, so when both are enabled
            // this entry, built from "KW_SDK_ZXR", replaces the earlier one. Only on this path is
            // the KW_SDK_DRAW resource the fallback for an empty value.
            if (allow_initKW_SDK) {
                String KW_SDK_ZXR = AdConfigHelper.getConfigValue("KW_SDK_ZXR");
                KW_SDK_ZXR = KW_SDK_ZXR.isEmpty() ? GlobalApp.getInstance().getString(R.string.KW_SDK_DRAW) : KW_SDK_ZXR;
                params = new String[]{KW_SDK_ZXR, NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getMacAddress()};
                adParams.put("KW", params);
            }

            if (adMap.get("OPPO_SDK") != null) {
                if (adMap.get("OPPO_SDK").getEnabled() == 1) {
                    allow_initOPPO = true;
                }
            } else {
                allow_initOPPO = true;
            }
            // The second value is the literal "init", sent alongside the id.
            if (allow_initOPPO) {
                String OPPO_SDK = AdConfigHelper.getConfigValue("OPPO_SDK");
                OPPO_SDK = OPPO_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.OPPO_SDK) : OPPO_SDK;
                params = new String[]{OPPO_SDK, "init"};
                adParams.put("OPPO", params);
            }

            if (adMap.get("TOPON") != null) {
                if (adMap.get("TOPON").getEnabled() == 1) {
                    allow_initTOPON = true;
                }
            } else {
                allow_initTOPON = true;
            }
            if (allow_initTOPON) {
                String json = AdConfigHelper.getConfigValue("TOPON");
                json = json.isEmpty() ? GlobalApp.getInstance().getString(R.string.TOPON) : json;
                // Exactly two parts are required: "x_y" gives an entry, while "x" or "x_y_z" puts
                // no TOPON entry at all.
                String[] strs = json.split("_");
                if (strs != null && strs.length == 2) {
                    params = new String[]{strs[0], strs[1]};
                    adParams.put("TOPON", params);
                }
            }

            if (adMap.get("JD") != null) {
                if (adMap.get("JD").getEnabled() == 1) {
                    allow_initJD = true;
                }
            } else {
                allow_initJD = true;
            }
            // The id plus the device id, under "JD".
            if (allow_initJD) {
                String JD_SDK = AdConfigHelper.getConfigValue("JD_SDK");
                JD_SDK = JD_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.JD_SDK) : JD_SDK;
                params = new String[]{JD_SDK, NetworkUtils.getDeviceId()};
                adParams.put("JD", params);
            }

            // The flag was decided at the start of the branch; the put happens here. adParams is a
            // HashMap, so the placement only matters where one key is written twice.
            if (allow_initYD) {
                String YI_DIAN = AdConfigHelper.getConfigValue("YI_DIAN");
                params = new String[]{(YI_DIAN.isEmpty() ? GlobalApp.getInstance().getString(R.string.YI_DIAN) : YI_DIAN)};
                adParams.put("YI_DIAN", params);
            }

            if (adMap.get("UBIX_SDK") != null) {
                if (adMap.get("UBIX_SDK").getEnabled() == 1) {
                    allow_initUbix = true;
                }
            } else {
                allow_initUbix = true;
            }
            if (allow_initUbix) {
                String UBIX_SDK = AdConfigHelper.getConfigValue("UBIX_SDK");
                // TextUtils.isEmpty treats null as empty, so for UBIX, HP and LENOVO a null config
                // value also falls back to the resource.
                UBIX_SDK = TextUtils.isEmpty(UBIX_SDK) ? GlobalApp.getInstance().getString(R.string.UBIX_SDK) : UBIX_SDK;
                params = new String[]{UBIX_SDK};
                adParams.put("UBIX", params);
            }


            if (adMap.get("HP") != null) {
                if (adMap.get("HP").getEnabled() == 1) {
                    allow_initHaoPin = true;
                }
            } else {
                allow_initHaoPin = true;
            }
            // The adMap key "HP" maps to the output key "HAOPIN"; this entry is later moved to
            // AdStatsReporter.
            if (allow_initHaoPin) {
                String HP_SDK = AdConfigHelper.getConfigValue("HP_SDK");
                HP_SDK = TextUtils.isEmpty(HP_SDK) ? GlobalApp.getInstance().getString(R.string.HP_SDK) : HP_SDK;
                params = new String[]{HP_SDK};
                adParams.put("HAOPIN", params);
            }

            if (adMap.get("LENOVO") != null) {
                if (adMap.get("LENOVO").getEnabled() == 1) {
                    allow_initLENOVO = true;
                }
            } else {
                allow_initLENOVO = true;
            }
            // One value, the LENOVO_SDK config value or its resource default.
            if (allow_initLENOVO) {
                String LENOVO_SDK = AdConfigHelper.getConfigValue("LENOVO_SDK");
                LENOVO_SDK = TextUtils.isEmpty(LENOVO_SDK) ? GlobalApp.getInstance().getString(R.string.LENOVO_SDK) : LENOVO_SDK;
                params = new String[]{LENOVO_SDK};
                adParams.put("LENOVO", params);
            }

        } else {
            // With no enable map, TT managers are registered and ADX settings applied without
            // checks, and each value gets its config-or-resource fallback first. The values are
            // assembled into adParams further down.
            registerAdManagers(context);
            //TODO TT_SDK
            String tTSdkAppId = AdConfigHelper.getConfigValue("TT_SDK");
            tTSdkAppId = tTSdkAppId.isEmpty() ? context.getString(R.string.TT_SDK_APP_ID) : tTSdkAppId;
            //TODO ADX
            initSdkSettings();
            //TODO KW_SDK_DRAW
            String KW_SDK_DRAW = AdConfigHelper.getConfigValue("KW_SDK_DRAW");
            KW_SDK_DRAW = KW_SDK_DRAW.isEmpty() ? GlobalApp.getInstance().getString(R.string.KW_SDK_DRAW) : KW_SDK_DRAW;
            //TODO BAI_DU
            String BdAdAppId = AdConfigHelper.getConfigValue("BAI_DU");
            BdAdAppId = BdAdAppId.isEmpty() ? context.getString(R.string.BDAPPID) : BdAdAppId;
            //TODO GDT
            String GDTKey = AdConfigHelper.getConfigValue("GDT");
            GDTKey = GDTKey.isEmpty() ? context.getString(R.string.GDTSDK_APP_ID) : GDTKey;
            //TODO GDT_SDK
            String GDT_SDK = AdConfigHelper.getConfigValue("GDT_SDK");
            GDT_SDK = GDT_SDK.isEmpty() ? context.getString(R.string.GDTSDK_APP_ID) : GDT_SDK;
            //TODO MEI_TU
            String mtKey = AdConfigHelper.getConfigValue("MEI_TU");
            mtKey = mtKey.isEmpty() ? GlobalApp.getInstance().getString(R.string.MEI_TU) : mtKey;
            //TODO SONG_SHU
            String SONG_SHU = AdConfigHelper.getConfigValue("SONG_SHU");
            SONG_SHU = SONG_SHU.isEmpty() ? GlobalApp.getInstance().getString(R.string.SDK_SONGSHU) : SONG_SHU;
            //TODO VIVO_SDK
            String VIVO_SDK = AdConfigHelper.getConfigValue("VIVO_SDK");
            VIVO_SDK = VIVO_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.VIVO_SDK) : VIVO_SDK;
            //TODO ZHONG_GUAN
            String ZHONG_GUAN = AdConfigHelper.getConfigValue("ZHONG_GUAN");
            ZHONG_GUAN = ZHONG_GUAN.isEmpty() ? GlobalApp.getInstance().getString(R.string.ZhongGuan_SDK) : ZHONG_GUAN;
            //TODO IQIYI
            String IQIYI = AdConfigHelper.getConfigValue("IQIYI");
            IQIYI = IQIYI.isEmpty() ? GlobalApp.getInstance().getString(R.string.IQIYI_SDK) : IQIYI;
            //TODO TOPON
            String json = AdConfigHelper.getConfigValue("TOPON");
            json = json.isEmpty() ? GlobalApp.getInstance().getString(R.string.TOPON) : json;
            // Same exactly-two-parts rule as in the enabled branch.
            String[] strs = json.split("_");
            if (strs != null && strs.length == 2) {
                params = new String[]{strs[0], strs[1]};
                adParams.put("TOPON", params);
            }
            //TODO JD_SDK
            String JD_SDK = AdConfigHelper.getConfigValue("JD_SDK");
            JD_SDK = JD_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.JD_SDK) : JD_SDK;
            //TODO YI_DIAN
            String YI_DIAN = AdConfigHelper.getConfigValue("YI_DIAN");
            params = new String[]{(YI_DIAN.isEmpty() ? GlobalApp.getInstance().getString(R.string.YI_DIAN) : YI_DIAN)};
            adParams.put("YI_DIAN", params);
            //TODO UBIX_SDK
            String UBIX_SDK = AdConfigHelper.getConfigValue("UBIX_SDK"); //UBIX_SDK
            UBIX_SDK = TextUtils.isEmpty(UBIX_SDK) ? GlobalApp.getInstance().getString(R.string.UBIX_SDK) : UBIX_SDK;
            //TODO HP_SDK
            String HP_SDK = AdConfigHelper.getConfigValue("HP_SDK");
            HP_SDK = TextUtils.isEmpty(HP_SDK) ? GlobalApp.getInstance().getString(R.string.HP_SDK) : HP_SDK;
            //TODO OPPO_SDK
            String OPPO_SDK = AdConfigHelper.getConfigValue("OPPO_SDK");
            OPPO_SDK = OPPO_SDK.isEmpty() ? GlobalApp.getInstance().getString(R.string.OPPO_SDK) : OPPO_SDK;
            //TODO GROMORE_SDK
            String GROMORE_SDK = AdConfigHelper.getConfigValue("GRO_MORE_SDK");
            GROMORE_SDK = GROMORE_SDK.isEmpty() ? "YOUR_GROMORE_APP_ID" : GROMORE_SDK;
            //TODO LENOVO_SDK
            String LENOVO_SDK = AdConfigHelper.getConfigValue("LENOVO_SDK");
            LENOVO_SDK = TextUtils.isEmpty(LENOVO_SDK) ? GlobalApp.getInstance().getString(R.string.LENOVO_SDK) : LENOVO_SDK;
            //TODO IGERUI
            params = new String[]{NetworkUtils.getDeviceId()};
            adParams.put("IGERUI", params);
            //TODO OPPO_SDK
            params = new String[]{OPPO_SDK, "init"};
            adParams.put("OPPO", params);
            //TODO JD_SDK
            params = new String[]{JD_SDK, NetworkUtils.getDeviceId()};
            adParams.put("JD", params);
            //TODO IQIYI_SDK
            params = new String[]{IQIYI, context.getString(R.string.IQIYI_SDK_MediaCode), NetworkUtils.getDeviceId()};
            adParams.put("IQIYI", params);
            //TODO KW_SDK_DRAW
            params = new String[]{KW_SDK_DRAW, NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId()};
            adParams.put("KW", params);
            //TODO BAI_DU
            params = new String[]{BdAdAppId, AppPrefs.getInstance().getAdBaiduHttpOrHttpsSetting()};
            adParams.put("BAI_DU", params);
            //TODO GDT_SDK
            params = new String[]{GDT_SDK, GlobalApp.getInstance().getCnid()};
            adParams.put("GDT_SDK", params);
            //TODO VIVO_SDK
            params = new String[]{VIVO_SDK, NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getOaid()};
            adParams.put("VIVO", params);
            //TODO mtKey
            String[] mtKeys = mtKey.split("_");
            // This path needs exactly two parts, and with no InitAdBean the download URL is empty
            // and the version is "1".
            if (mtKeys.length == 2) {
                params = new String[]{mtKeys[0], mtKeys[1], "", "1"};
                adParams.put("MEI_TU", params);
            }
            //TODO IGERUI
            adParams.put("IGERUI", null);
            //TODO SONGSHU
            params = new String[]{SONG_SHU, NetworkUtils.getDeviceId()};
            adParams.put("SONGSHU", params);
            //TODO ZHONG_GUAN
            params = new String[]{ZHONG_GUAN};
            adParams.put("ZHONG_GUAN", params);
            //TODO TT_SDK
            params = new String[]{tTSdkAppId, context.getString(R.string.IQIYI_SDK_MediaCode), GlobalApp.getInstance().getCnid(),
                    NetworkUtils.getDeviceId(), NetworkUtils.getAndroidId(), NetworkUtils.getOaid()};
            adParams.put("TT", params);
            //TODO UBIX_SDK
            params = new String[]{UBIX_SDK};
            adParams.put("UBIX", params);
            //TODO GROMORE_SDK
            params = new String[]{GROMORE_SDK, "剧场阅读", NetworkUtils.getOaid(), (GlobalApp.getInstance().getVersionCode() + ""),
                    NetworkUtils.getUserAgent(), GlobalApp.getInstance().getVersionName(),
                    GlobalApp.getInstance().getCnid()};
            adParams.put("GROMORE", params);
            //TODO LENOVO_SDK
            params = new String[]{LENOVO_SDK};
            adParams.put("LENOVO", params);
            //TODO HAOPIN_SDK
            params = new String[]{HP_SDK};
            adParams.put("HAOPIN", params);
        }


        // An exception from this call is printed and swallowed, so the rest of initAds still runs.
        try {
            SNAdSdk.onApplicationCreate(GlobalApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 这几个sdk的参数单独交给上报模块，其余交给子线程处理
        HashMap<String, String[]> map = new HashMap<>();
        // HashMap.get returns null for a missing key, so a network that was disabled still appears
        // in this map with a null value.
        map.put("IQIYI", adParams.get("IQIYI"));
        map.put("UBIX", adParams.get("UBIX"));
        map.put("HAOPIN", adParams.get("HAOPIN"));
        map.put("SONGSHU", adParams.get("SONGSHU"));
        // The four entries must leave adParams before the thread starts, so the PageChangeListener
        // only receives the networks not handled by the reporter.
        adParams.remove("IQIYI");
        adParams.remove("UBIX");
        adParams.remove("HAOPIN");
        adParams.remove("SONGSHU");


        // The reporter is set up before the worker thread is started.
        AdStatsReporter.init(new AdStatsReporter.Builder()
                .setDebug(GlobalApp.getInstance().isDebugMode())
                .setContext(context)
                .setPageName(pageName)
                .setSdkParams(map)
                .build());


        // The remaining adParams are handed to a PageChangeListener on a new thread, so initAds
        // returns without waiting for that work.
        Thread thread = new Thread(new PageChangeListener(this, context, pageName, adParams));
        thread.start();
    }


    /**
     * Loads four manager classes by name, creates each with its no-argument constructor, and
     * stores it in GlobalApp under that same class name.
     */
    private void registerAdManagers(Context context) {
        try {
            // If a class cannot be found or created, the catch ends the sequence there: managers
            // registered before the failure stay in GlobalApp and the later ones are skipped.
            TTAdManagerBridge ttAdManagerBridge = (TTAdManagerBridge) Class.forName("com.advert.ttadsdk.TTAdManager").newInstance();
            GlobalApp.getInstance().putAdManager("com.advert.ttadsdk.TTAdManager", ttAdManagerBridge);
            TTVideoAdManagerBridge ttVideoAdManagerBridge = (TTVideoAdManagerBridge) Class.forName("com.advert.ttadsdk.TTVideoAdManager").newInstance();
            GlobalApp.getInstance().putVideoAdManager("com.advert.ttadsdk.TTVideoAdManager", ttVideoAdManagerBridge);
            TTFeedsAdManagerBridge ttFeedsAdManagerBridge = (TTFeedsAdManagerBridge) Class.forName("com.advert.ttadsdk.TTFeedsAdManager").newInstance();
            GlobalApp.getInstance().putFeedsAdManager("com.advert.ttadsdk.TTFeedsAdManager", ttFeedsAdManagerBridge);
            TTExpressAdManagerBridge ttExpressAdManagerBridge = (TTExpressAdManagerBridge) Class.forName("com.advert.ttadsdk.TTExpressAdManager").newInstance();
            GlobalApp.getInstance().putExpressAdManager("com.advert.ttadsdk.TTExpressAdManager", ttExpressAdManagerBridge);
        } catch (ClassNotFoundException e) {
            // The failure is only printed, so callers carry on even when no TT manager was
            // registered.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the second part of a single "_"-separated pair. For example, "x_y" gives "y", while
     * "x" or "x_y_z" give an empty string.
     */
    private String parseSuffix(String name) {
        String[] parts = name.split("_");
        return parts.length == 2 ? parts[1] : "";
    }
}
