/*
 * Keeps the app's ad placement configuration in one shared manager: adMap maps a network config
 * name such as "TT_SDK" or "GDT" to an ADBean holding an app key and a map from placement code
 * (such as "GG-31") to placement ID, and initAdMap holds InitAdBean entries read from a separate
 * file. The build* methods assemble default beans from string resources, and the initAdMap()
 * method installs them under fixed names. loadAdConfig drops a cache left by an older app version,
 * replaces adMap with any cached JSON, then loads initAdMap. mergeAdConfig overlays a remote
 * AdConfigBean onto adMap and hands the serialized result to CacheWriteTask on a new thread, and a
 * later loadAdConfig reads that cache back.
 */
package com.ixneren.ads;

import android.text.TextUtils;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.InitAdConfigBean;
import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.common.libraries.log.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置管理
 */
public class AdConfigManager {

    /**
     * Created on the first getInstance call and never reset by this class, so every caller shares
     * one adMap and one initAdMap.
     */
    private static AdConfigManager instance;
    /**
     * Package-private because CacheWriteTask synchronizes on this object; loadAdConfig and
     * setAdMap can swap in a different map instance, and tasks started after that lock the new
     * one.
     */
    Map<String, ADBean> adMap = new HashMap<>();
    private final String TAG = AdConfigManager.class.getSimpleName();
    /**
     * Starts empty and is only replaced as a whole, either by loadCachedConfig through
     * setInitAdMap or by outside callers of that setter.
     */
    private Map<String, InitAdBean> initAdMap = new HashMap<>();
    /**
     * Stores the app version code recorded the last time checkAdCacheVersion ran, which decides
     * whether the ad cache file is discarded.
     */
    private AppPrefs preferences = AppPrefs.getInstance();

    /**
     * 从本地配置文件加载广告配置
     */
    private void loadCachedConfig() {
        // A read failure arrives as ErrorMsgException, is only printed, and leaves initAdMap as it
        // was.
        try {
            String content = StreamUtils
                    .readFile(GlobalConstants.INIT_AD_CONFIG_FILE, "utf-8");
            // TextUtils.isEmpty is true for both null and "", so a missing or blank file changes
            // nothing.
            if(!TextUtils.isEmpty(content)) {
                //初始化广告数据
                InitAdConfigBean initAdConfigBean = JsonConverter
                        .fromJson(content, InitAdConfigBean.class);
                // A null parse result keeps the old map; otherwise the bean's data replaces
                // initAdMap outright rather than being merged into it.
                if (null != initAdConfigBean) {
                    setInitAdMap(initAdConfigBean.getData());
                }
            }
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every GDT builder reads the same app key resource, so changing that one string affects all
     * nine GDT beans; this one has a single GG-31 placement.
     */
    private static ADBean buildGdtMdBigAds() {
        ADBean adBean = new ADBean();
        Map<String, String> bigImageMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        bigImageMap.put("GG-31", getStringRes(2131689748));
        adBean.setAds(bigImageMap);
        return adBean;
    }

    private static ADBean buildGdtMdVideoAds() {
        ADBean adBean = new ADBean();
        Map<String, String> videoVoverMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        videoVoverMap.put("GG-31", getStringRes(2131689741));
        adBean.setAds(videoVoverMap);
        return adBean;
    }

    private static ADBean buildGdtMdwtAds() {
        ADBean adBean = new ADBean();
        Map<String, String> mdwtMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        mdwtMap.put("GG-31", getStringRes(2131689749));
        adBean.setAds(mdwtMap);
        return adBean;
    }

    /**
     * gdt 广点通 激励视频
     */
    private static ADBean buildGdtRewardVideoAds() {
        // Nine placements, GG-90 through GG-98, each from its own resource; buildTtVideoAds fills
        // the same nine codes plus GG-72 for the TT_VIDEO_SDK config.
        ADBean adBean = new ADBean();
        Map<String, String> rewardMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));

        rewardMap.put("GG-90", getStringRes(2131689770));

        rewardMap.put("GG-91", getStringRes(2131689766));

        rewardMap.put("GG-92", getStringRes(2131689769));
        rewardMap.put("GG-93", getStringRes(2131689768));

        rewardMap.put("GG-94", getStringRes(2131689767));
        rewardMap.put("GG-95", getStringRes(2131689755));
        rewardMap.put("GG-96", getStringRes(2131689756));


        rewardMap.put("GG-97", getStringRes(2131689763));
        rewardMap.put("GG-98", getStringRes(2131689765));


        adBean.setAds(rewardMap);
        return adBean;
    }

    /**
     * Starts with an empty placement map, so GDT_ZXR carries only its app key until mergeAdConfig
     * adds placement IDs from a remote config.
     */
    private static ADBean buildGdtZxrAds() {
        ADBean adBean = new ADBean();
        HashMap<String, String> zxrMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        adBean.setAds(zxrMap);
        return adBean;
    }

    private static ADBean buildGdtFullscreenVideoAds() {
        ADBean adBean = new ADBean();
        Map<String, String> fullVideoMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        fullVideoMap.put("GG-72", getStringRes(2131689740));

        adBean.setAds(fullVideoMap);
        return adBean;
    }

    /**
     * GG-31 also appears in GDT_MD_BIG, GDT_MD_VIDEO and GDT_MDWT with a different resource in
     * each, so the config name, not the placement code alone, selects the ID.
     */
    private static ADBean buildGdtMdAds() {
        ADBean adBean = new ADBean();
        Map<String, String> mdMap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        mdMap.put("GG-31", getStringRes(2131689743));
        mdMap.put("GG-74", getStringRes(2131689744));
        mdMap.put("GG-78", getStringRes(2131689733));
        mdMap.put("GG-81", getStringRes(2131689732));
        adBean.setAds(mdMap);
        return adBean;
    }

    /**
     * Shares the GG-1 resource with buildGdtAds, but gives GG-3, GG-14 and GG-30 separate
     * resources of their own.
     */
    private static ADBean buildGdtFeedsBannerAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        admap.put("GG-1", getStringRes(2131689774));
        admap.put("GG-3", getStringRes(2131689772));
        admap.put("GG-14", getStringRes(2131689731));
        admap.put("GG-30", getStringRes(2131689753));
        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildGdtAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689721));
        admap.put("GG-1", getStringRes(2131689774));
        // GG-3, GG-14 and GG-30 read one shared resource, so they start with the same ID;
        // mergeAdConfig can later set each code separately because each is its own map key.
        admap.put("GG-3", getStringRes(2131689722));
        admap.put("GG-14", getStringRes(2131689722));
        admap.put("GG-30", getStringRes(2131689722));
        admap.put("GG-31", getStringRes(2131689750));
        admap.put("GG-32", getStringRes(2131689736));
        admap.put("GG-33", getStringRes(2131689737));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * Public and not added by the initAdMap() method; each call builds a fresh bean, so changing
     * the result does not affect adMap.
     */
    public static ADBean buildDefaultAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689832));
        admap.put("GG-1", getStringRes(2131689835));
        admap.put("GG-31", getStringRes(2131689833));
        admap.put("GG-30", getStringRes(2131689834));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * The three KW builders share one app key resource and, like buildDefaultAds, are public and
     * build a new bean on every call.
     */
    public static ADBean buildKwFeedsAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131689869));
        admap.put("GG-31", getStringRes(2131689873));
        admap.put("GG-30", getStringRes(2131689870));
        adBean.setAds(admap);
        return adBean;
    }

    public static ADBean buildKwZxrAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689869));
        admap.put("GG-31", getStringRes(2131689876));
        adBean.setAds(admap);
        return adBean;
    }

    public static ADBean buildKwDrawAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689869));
        admap.put("GG-31", getStringRes(2131689872));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * ZHONG_GUAN, VIVO_SDK, SONG_SHU, IQIYI and MEI_TU follow one shape: their own app key
     * resource plus GG-1, GG-31 and GG-30 placements.
     */
    private ADBean buildZhongGuanAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690565));
        admap.put("GG-1", getStringRes(2131690568));
        admap.put("GG-31", getStringRes(2131690567));
        admap.put("GG-30", getStringRes(2131690566));
        adBean.setAds(admap);
        return adBean;
    }

    private ADBean buildHuaweiAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey("");
        admap.put("GG-1", getStringRes(2131689812));
        admap.put("GG-31", getStringRes(2131689810));
        admap.put("GG-30", getStringRes(2131689808));
        adBean.setAds(admap);
        return adBean;
    }

    private ADBean buildVivoAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690546));
        admap.put("GG-1", getStringRes(2131690551));
        admap.put("GG-31", getStringRes(2131690550));
        admap.put("GG-30", getStringRes(2131690548));
        adBean.setAds(admap);
        return adBean;
    }

    private ADBean buildSongShuAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689971));
        admap.put("GG-1", getStringRes(2131689974));
        admap.put("GG-31", getStringRes(2131689973));
        admap.put("GG-30", getStringRes(2131689972));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * Unlike the builders around it, TOPON has no GG-1 placement, only GG-31 and GG-30.
     */
    private ADBean buildTopOnAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689996));
        admap.put("GG-31", getStringRes(2131689998));
        admap.put("GG-30", getStringRes(2131689997));
        adBean.setAds(admap);
        return adBean;
    }

    private ADBean buildIqiyiAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689816));
        admap.put("GG-1", getStringRes(2131689819));
        admap.put("GG-31", getStringRes(2131689818));
        admap.put("GG-30", getStringRes(2131689817));
        adBean.setAds(admap);
        return adBean;
    }

    private ADBean buildMeiTuAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689911));
        admap.put("GG-31", getStringRes(2131689913));
        admap.put("GG-1", getStringRes(2131689914));
        admap.put("GG-30", getStringRes(2131689912));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * YI_DIAN gets a single GG-31 placement.
     */
    private ADBean buildYiDianAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690558));
        admap.put("GG-31", getStringRes(2131690560));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * TT_VIDEO_SDK, TT_API and TT_FEED share one app key resource; TT_SDK, TT_API_02 and TT_API_03
     * each read a different one.
     */
    private static ADBean buildTtVideoAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131690006));
        admap.put("GG-72", getStringRes(2131690139));

        admap.put("GG-90", getStringRes(2131690105));
        admap.put("GG-91", getStringRes(2131690101));
        admap.put("GG-92", getStringRes(2131690104));

        admap.put("GG-93", getStringRes(2131690103));
        admap.put("GG-94", getStringRes(2131690102));
        admap.put("GG-95", getStringRes(2131690089));
        admap.put("GG-96", getStringRes(2131690090));

        admap.put("GG-97", getStringRes(2131690098));
        admap.put("GG-98", getStringRes(2131690100));

        adBean.setAds(admap);
        return adBean;
    }

    /**
     * 穿山甲信息流广告
     */
    private static ADBean buildTtFeedAds() {
        // GG-81 here otherwise appears only in GDT_MD and BD_FEEDS.
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690006));
        admap.put("GG-30", getStringRes(2131690130));

        admap.put("GG-14", getStringRes(2131690128));
        admap.put("GG-81", getStringRes(2131690125));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * 穿山甲原生广告
     */
    private static ADBean buildTtSdkAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690120));
        admap.put("GG-1", getStringRes(2131690145));
        admap.put("GG-30", getStringRes(2131690135));
        admap.put("GG-31", getStringRes(2131690138));
        admap.put("GG-32", getStringRes(2131690123));
        admap.put("GG-33", getStringRes(2131690124));
        admap.put("GG-74", getStringRes(2131690146));
        admap.put("GG-78", getStringRes(2131690126));
        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildTtApiAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690006));
        admap.put("GG-1", getStringRes(2131690116));
        admap.put("GG-3", getStringRes(2131690114));
        admap.put("GG-14", getStringRes(2131690056));

        admap.put("GG-30", getStringRes(2131690085));
        admap.put("GG-31", getStringRes(2131690077));

        adBean.setAds(admap);
        return adBean;
    }

    /**
     * TT_API_02 and TT_API_03 each pair their own app key with only GG-30 and GG-31 placements.
     */
    private static ADBean buildTtApi02Ads() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690000));
        admap.put("GG-30", getStringRes(2131690002));
        admap.put("GG-31", getStringRes(2131690001));
        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildTtApi03Ads() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131690003));
        admap.put("GG-30", getStringRes(2131690005));
        admap.put("GG-31", getStringRes(2131690004));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * ADX_SDK holds nine placements and is the only bean that maps GG-43.
     */
    private static ADBean buildAdxAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();
        adBean.setAppKey(getStringRes(2131689547));
        admap.put("GG-1", getStringRes(2131689567));
        admap.put("GG-43", getStringRes(2131689555));
        admap.put("GG-32", getStringRes(2131689554));
        admap.put("GG-14", getStringRes(2131689552));
        admap.put("GG-3", getStringRes(2131689553));
        admap.put("GG-74", getStringRes(2131689568));
        admap.put("GG-31", getStringRes(2131689564));
        admap.put("GG-30", getStringRes(2131689562));
        admap.put("GG-78", getStringRes(2131689563));
        adBean.setAds(admap);
        return adBean;
    }

    /**
     * Only a GG-30 placement, and it does not use the app key resource shared by the other BAI_DU
     * and BD builders.
     */
    private static ADBean buildBaiduUrlAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey("");
        admap.put("GG-30", getStringRes(2131689611));

        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildBaiduBigAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131689587));

        admap.put("GG-31", getStringRes(2131689605));
        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildBdFeedsAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131689587));
        admap.put("GG-81", getStringRes(2131689592));

        adBean.setAds(admap);
        return adBean;
    }

    private static ADBean buildBaiduFeedsAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131689587));
        admap.put("GG-30", getStringRes(2131689602));

        adBean.setAds(admap);
        return adBean;
    }

    /**
     * GG-3 and GG-30 read one resource, so they start with the same ID.
     */
    private static ADBean buildBaiduAds() {
        ADBean adBean = new ADBean();
        Map<String, String> admap = new HashMap<String, String>();

        adBean.setAppKey(getStringRes(2131689587));
        admap.put("GG-1", getStringRes(2131689606));
        admap.put("GG-3", getStringRes(2131689601));
        admap.put("GG-30", getStringRes(2131689601));
        admap.put("GG-31", getStringRes(2131689599));
        admap.put("GG-32", getStringRes(2131689590));
        admap.put("GG-33", getStringRes(2131689591));
        admap.put("GG-74", getStringRes(2131689607));
        admap.put("GG-78", getStringRes(2131689593));
        admap.put("GG-14", getStringRes(2131689589));

        adBean.setAds(admap);
        return adBean;
    }

    /**
     * Rebuilds the 32 default configs from resources; setAdMap may have left the field null, hence
     * the check.
     */
    private void initAdMap() {
        if (null == adMap) {
            adMap = new HashMap<>();
        }
        // Clearing keeps the same map instance, so a CacheWriteTask locking on it still locks this
        // object, but any cached or merged entries are dropped before the defaults go in.
        adMap.clear();
        adMap.put("TT_SDK", buildTtSdkAds());
        adMap.put("TT_API", buildTtApiAds());
        adMap.put("TT_API_02", buildTtApi02Ads());

        adMap.put("TT_API_03", buildTtApi03Ads());

        adMap.put("TT_FEED", buildTtFeedAds());
        adMap.put("TT_VIDEO_SDK", buildTtVideoAds());

        adMap.put("GDT", buildGdtAds());
        adMap.put("GDT_MD", buildGdtMdAds());
        adMap.put("GDT_MDWT", buildGdtMdwtAds());
        adMap.put("GDT_MD_BIG", buildGdtMdBigAds());
        adMap.put("GDT_MD_VIDEO", buildGdtMdVideoAds());
        adMap.put("GDT_FEEDS_BANNER_ID", buildGdtFeedsBannerAds());
        adMap.put("GDT_ZXR", buildGdtZxrAds());
        adMap.put("GDT_FULLSCREEN_VIDEO", buildGdtFullscreenVideoAds());
        adMap.put("GDT_REWARD_VIDEO_ID", buildGdtRewardVideoAds());

        adMap.put("BAI_DU", buildBaiduAds());
        adMap.put("BAI_DU_BIG", buildBaiduBigAds());
        adMap.put("BAI_DU_URL", buildBaiduUrlAds());
        adMap.put("BAI_DU_FEEDS", buildBaiduFeedsAds());
        adMap.put("BD_FEEDS", buildBdFeedsAds());
        adMap.put("ADX_SDK", buildAdxAds());

        adMap.put("KW_SDK_DRAW", buildKwDrawAds());
        adMap.put("KW_SDK_MB_FEEDS", buildKwFeedsAds());
        adMap.put("KW_SDK_ZXR", buildKwZxrAds());

        adMap.put("MEI_TU", buildMeiTuAds());
        adMap.put("SONG_SHU", buildSongShuAds());
        adMap.put("VIVO_SDK", buildVivoAds());
        adMap.put("HUAWEI_SDK", buildHuaweiAds());
        adMap.put("IQIYI", buildIqiyiAds());
        adMap.put("ZHONG_GUAN", buildZhongGuanAds());
        adMap.put("TOPON", buildTopOnAds());
        adMap.put("YI_DIAN", buildYiDianAds());
    }

    /**
     * Lazily creates the manager on first use and returns that same object on every later call.
     */
    public static AdConfigManager getInstance() {
        if (null == instance) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Returns the live map, not a copy; edits made through it change what mergeAdConfig merges
     * into and what gets cached.
     */
    public Map<String, ADBean> getAdMap() {
        return adMap;
    }

    /**
     * Replaces the map outright; the old instance is neither copied nor cleared.
     */
    public void setAdMap(Map<String, ADBean> adMap) {
        this.adMap = adMap;
    }

    public Map<String, InitAdBean> getInitAdMap() {
        return initAdMap;
    }

    public void setInitAdMap(Map<String, InitAdBean> initAdMap) {
        this.initAdMap = initAdMap;
    }

    /**
     * Resolves a string resource through the application instance, so every builder needs
     * GlobalApp to exist already; an unknown id throws Resources.NotFoundException.
     */
    private static String getStringRes(int id) {
        return GlobalApp.getInstance().getResources()
                .getString(id);
    }

    // 应用版本变化时删除旧的广告配置缓存
    private void checkAdCacheVersion() {
        // Example: if the recorded code is 10 and the app now reports 11, the cache file is
        // deleted and 11 is stored; the next call finds the two equal and keeps the file.
        if (preferences.getAdConfigVersionCode() != GlobalApp.getInstance().getVersionCode()) {
            File file = new File(GlobalConstants.AD_CONFIG_CACHE_FILE);
            // Only a regular file is removed; a missing path or a directory is left alone.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            // Recorded even when no file existed, so the deletion happens once per version change.
            preferences.setAdConfigVersionCode(GlobalApp.getInstance().getVersionCode());
        }
    }

    /**
     * Order matters: the version check has to run before the read so that a cache written by an
     * older app version is not loaded.
     */
    public void loadAdConfig() {
        try {
            checkAdCacheVersion();
            String adCacheConfig = StreamUtils.readFile(GlobalConstants.AD_CONFIG_CACHE_FILE, "UTF-8");
            // A non-empty cache replaces adMap wholesale, and defaults absent from the cache are
            // not added back here.
            if (!adCacheConfig.isEmpty()) {
               adMap = (Map<String, ADBean>) JsonConverter.fromJson(adCacheConfig, new TypeToken<HashMap<String, ADBean>>() {}.getType());
            }
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so initAdMap still loads when reading the ad cache failed.
        loadCachedConfig();
    }

    /**
     * Null or empty content is ignored; otherwise each call starts its own thread running a
     * CacheWriteTask.
     */
    public void writeCacheAsync(String content) {
        if (!TextUtils.isEmpty(content)) {
            new Thread(new CacheWriteTask(this, content)).start();
        }
    }

    /**
     * For an existing name, a non-empty app key and non-empty placement IDs overwrite the local
     * ones and other local placements stay; an unknown name is inserted as the remote bean itself.
     * Example: local TT_SDK {GG-1: a, GG-30: b} merged with remote {GG-30: "", GG-31: c} becomes
     * {GG-1: a, GG-30: b, GG-31: c}.
     */
    public void mergeAdConfig(AdConfigBean adConfigBean) {
        // A null config returns at once without touching adMap or the cache.
        if (null == adConfigBean) {
            return;
        }
        try {

            Map<String, ADBean> remoteAdMap = adConfigBean.getData();
            for (Map.Entry<String, ADBean> entry : remoteAdMap.entrySet()) {
                ADBean ad = entry.getValue();
                String key = entry.getKey();
                // Null beans are skipped, so a remote entry cannot remove a local config.
                if (ad == null) {
                    continue;
                }
                if (adMap.containsKey(key)) {
                    // The local bean is edited in place, so anyone holding that ADBean from
                    // getAdMap sees the change.
                    if (ad.getAppKey() != null && !ad.getAppKey().isEmpty()) {
                        adMap.get(key).setAppKey(ad.getAppKey());
                    }
                    for (Map.Entry<String, String> adEntry : ad.getAds().entrySet()) {
                        String adId = adEntry.getValue();
                        // Null or empty IDs are skipped, which keeps the local placement ID for
                        // that code.
                        if (adId != null && !adId.isEmpty()) {
                            adMap.get(key).getAds().put(adEntry.getKey(), adId);
                        }
                    }
                } else {
                    // New names take the remote bean object itself, including any empty IDs it
                    // carries.
                    adMap.put(entry.getKey(), ad);
                }

            }

            // Serialized on the calling thread and written on a background one; an empty map is
            // never written, so the file keeps its previous content.
            if (adMap != null && adMap.size() > 0) {
                writeCacheAsync(JsonConverter.toJson(adMap));
            }
        } catch (Exception e) {
            // Any exception, such as a null placement map on a remote bean whose name already
            // exists, ends the merge early and is only logged; entries merged before it stay in
            // adMap and the cache is not written.
            LogUtils.error(TAG, "异常: " + e.getMessage());
        }

    }
}
