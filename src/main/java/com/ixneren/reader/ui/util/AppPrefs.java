/*
 * Keeps app settings, counters, timestamps and one-time guide flags in one private
 * SharedPreferences file, reached through a lazily created singleton. Typed helpers (string, int,
 * long and boolean readers and writers) each open the same file through GlobalApp and write with
 * apply(), and the feature methods call them with fixed keys. Some keys are built at call time:
 * prefixed by a caller's type or module, joined with the current user id, or suffixed with today's
 * yyyy-MM-dd so the value starts fresh each day. A missing key yields the default each reader
 * passes, which is 0, false, "" or a substitute such as "else".
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixneren.dbservice.entity.AccountData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存应用设置参数。
 *
 */
public class AppPrefs {

    /**
     * All reads and writes use this one file name in MODE_PRIVATE; changing it would leave every
     * value saved under the old name unread.
     */
    private static final String PREFS_NAME = "17kAppPrefs";
    public static final String IS_CHECKED_COVER = "isCheckedCover";
    public static final String USER_TOKEN_ID = "userTokenId";
    private static final String SHOW_LISTEN_BOOK_DIALOG = "show_listen_book_dialog";//听书弹窗上次出现的时间
    private static final String REWARD_VIDEO_AD = "reward_video_ad";
    private static final String TODAY_FIRST_WIFI_OR_4G_IN = "today_first_wifiOr4g_in";
    private static final String REWARD_VIDEO_ALL_TIME = "reward_video_all_time";
    private static final String REWARD_VIDEO_ALL_CURRENT_TIME = "reward_video_all_current_time";
    private static final String REWARD_PLAYER_VIDEO_ALL_CURRENT_TIME = "reward_player_video_all_current_time";
    private static final String REWARD_PLAYER_ALL_TIME = "reward_player_all_time";
    private static final String SHOW_LIVE_GUIDE_AT_INDEX = "show_live_guide_at_index";
    private static final String REWARD_AD_SHOW_TAG = "reward_ad_show_tag";
    private static final String REWARD_AD_IS_PLAY_COMPLETE = "reward_ad_isplay_complete";
    private static final String ANDROID_UUID = "android_uuid";
    private static final String USER_AGENT = "userAgent";
    private static final String INTERVAL_LAST_LOGIN_TIME = "Interval_last_login_time";
    private static final String EARN_TASK_DATE_SIGN_SYNC = "earn_task_date_sign_sync";
    private static final String EARN_TASK_DATE_READ_SIGN_SYNC_NATIVE = "earn_task_date_read_sign_sync_native";
    private static final String REWARD_LOCATION = "rewrdLocation";
    private static final String READ_TIME = "read_time";
    private static final String APP_LIST_REPORT_TIME = "app_list_report_time";
    private static final String TASK_READ_TIME = "task_read_time";
    private static final String READ_TASK = "read_task";
    private static final String SHELF_GIFT_JUMP_DATA = "shelf_gift_jummp_data";//货架固定礼包跳转数据
    private static final String LIVE_EARN_TASK_FLAG = "live_earn_task_flag";
    private static final String ADS_EARN_TASK_FLAG = "ads_earn_task_flag";
    private static final String IS_AD_INSERT_GUIDE = "is_ad_insert_guide";//是否第一次进入阅读页信息流广告引导界面
    private static final String IS_AD_READ_TOP_GUIDE = "is_ad_read_top_guide";//是否第一次进入阅读页顶部广告引导界面
    private static final String IS_SHOW_PULLREFRESH_GUIDE = "is_show_pullrefresh_guide";//是否显示阅读页下拉刷新引导界面
    private static final String IS_SHOW_READ_GUIDE = "is_show_read_guide";//是否显示阅读页引导界面
    private static final String RED_ENVELOPE_KEY = "red_envelope_key";//领取红包的时间
    private static final String RED_ENVELOPE_NUMBER_KEY = "red_envelope_number_key";//领取红包数量
    private static final String AD_CLICK_CLEAR = "ad_click_clear";//广告跳转数据清除时间
    private static final String CLICK_BY_MISTAKE = "clickbymistake";
    private static final String MISTAKE_COUNT = "MisTakeCount";
    private static final String MISTAKE_TIME = "MisTakeTime";
    private static final String AGGR = "AGGR";
    private static final String AGGR_REWARD = "AGGRReward";
    private static final String SHOWED_COUNT_DOWN_TIMER_GUIDE = "showed_count_down_timer_guide";
    private static final String COUNT_DOWN_TIMER_UNLOCK_DATE = "count_down_timer_unlock_date";
    private static final String VOLUME_KEY_TURN_CHAPTER_UNLOCK_DATE = "volume_key_turn_chapter_unlock_date";
    private static final String SHOW_DETAIL_GUIDE = "ShowDetailGuide";
    private static final String IS_SHOW_READ_MENU = "is_show_read_menu";//是否显示阅读页引导界面（菜单）
    private static final String IS_SHOW_READ_REPLACE = "is_show_read_replace";//是否显示阅读页引导界面（换源）
    private static final String LIVE_TASK_TIME = "live_task_time";
    private static final String APP_STARTTIME = "app_start_time";
    private static final String AD_STATUS_KEY = "AdStatus";
    private static final String ADCONFIG_VERSION_CODE = "adconfig_versioncode";
    private static final String DIALOG_KEY = "dialogkey";
    private static final String MUST_READ_BOARD_IS_SHOWED = "must_read_board_is_showed";
    private static final String APP_PROMOTION_CHANNEL_ID = "app_promotion_channel_id";
    private static final String TT_LOAD_SEQ = "tt_load_seq";
    private static final String OUT_PUT_AD_LOG = "out_put_ad_log";
    private static final String MESSAGER_CENTER_SHOW = "messager_center_show";
    private static final String MY_CENTER_SHOW = "mycenter_show";
    private static final String INTERFACE_LIST = "getInterfaceList";
    private static final String AD_BAIDU_HTTP_OR_HTTPS_SETTING = "AdBaiduHttpOrHttpsSetting";
    private static final String IS_UPDATE_Q = "isUpdateQ";
    private static final String UMPUSHSTATUS = "um_push_status";
    private static final String VIP_PERMISSION = "vip_permission";
    private static final String NEW_YEAR_LOGO = "new_year_logo";//新年活动logo
    private static final String CHECK_DL = "check_dl";

    private static final String VIP_STATUS_SHOW = "vip_status_show";//是否显示过VIP状态
    private static final String LAST_LOGIN_TIME = "last_login_time";//最近登录时间
    private static final String BURIED_DEBUG = "buried_debug";//是否开启上报打印
    private static final String LOGIN_USER_ID = "login_user_id";//登录用户id
    private static final String INDEX_GUIDE = "index_guide";

    /**
     * Zero fallback shared by the int and long readers; getTaskReadTime and getReadTime widen it
     * to long.
     */
    private static final int DEFAULT_INT = 0;


    /**
     * Returns the instance held by InstanceHolder; that class is initialized on the first call,
     * and JVM class initialization creates it once even when several threads call at the same
     * time.
     */
    public static AppPrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static AppPrefs INSTANCE = new AppPrefs();
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppPrefs() {
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * following getString2 already sees the value.
     */
    public void setString(String key, String value) {
        GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns "" both for a missing key and when the read throws, for instance the
     * ClassCastException getString raises when the key holds a non-string value; callers cannot
     * tell a stored empty string from absence.
     */
    public String getString2(String key) {
        try {
            return GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Zeroes the counter that incrementRewardVideoAd raises and getRewardVideoAd reads.
     */
    public void resetRewardVideoAd() {
        setInt(REWARD_VIDEO_AD, 0);
    }

    /**
     * 更新今日首次wifi/4g进入
     *
     * @param timeStamp
     */
    public void setTodayFirstWifiOr4gIn(long timeStamp) {
        setLong(TODAY_FIRST_WIFI_OR_4G_IN, timeStamp);
    }

    /**
     * 记录激励视频广告次数
     *
     */
    public void incrementRewardVideoAd() {
        // Read then write: because apply() makes the value visible in memory immediately, two
        // back-to-back calls on one thread move the count 0 to 1 to 2.
        int currentTimes = getIntPref(REWARD_VIDEO_AD, 0);
        setInt(REWARD_VIDEO_AD, ++currentTimes);
    }

    /**
     * 获取今日首次wifi/4g进入
     */
    public long getTodayFirstWifiOr4gIn() {
        // 0 means no timestamp has been recorded yet.
        return getLongPref(TODAY_FIRST_WIFI_OR_4G_IN, 0);
    }

    public String getEarnTaskDateSignSync() {
        return getString2(EARN_TASK_DATE_SIGN_SYNC);
    }

    /**
     * Writes only when an account is present, otherwise does nothing; the key joins
     * TASK_READ_TIME, "_", the user id and the id with no separator, e.g. user id 42 and id "7"
     * give "task_read_time_427".
     */
    public void setTaskReadTime(String id, long readTime) {
        AccountData user = GlobalApp.getInstance().getAccountData();
        if (user != null) {
            saveLongPref(TASK_READ_TIME + "_" + user.getId() + id, readTime);
        }
    }

    /**
     * Removes the same per-user key setTaskReadTime writes; no-op without an account.
     */
    public void clearTaskReadTime(String id) {
        AccountData user = GlobalApp.getInstance().getAccountData();
        if (user != null) {
            GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(TASK_READ_TIME + "_" + user.getId() + id).apply();
        }
    }

    /**
     * Returns 0 both when no account is present and when nothing is stored for this user and id.
     */
    public long getTaskReadTime(String id) {
        AccountData user = GlobalApp.getInstance().getAccountData();
        if (user != null) {
            return getLongPref(TASK_READ_TIME + "_" + user.getId() + id, DEFAULT_INT);
        }
        return 0;
    }

    /**
     * Key is READ_TASK, "_", the user string and bookId; a null or empty user skips the write, and
     * isReadTask then returns false for it.
     */
    public void setReadTaskFlag(String user, String bookId, boolean flag) {
        if (!TextUtils.isEmpty(user)) {
            setBooleanObject(READ_TASK + "_" + user + bookId, flag);
        }
    }

    public boolean isReadTask(String user, String bookId) {
        if (!TextUtils.isEmpty(user)) {
            return getBooleanDefaultFalse(READ_TASK + "_" + user + bookId);
        }
        return false;
    }

    /**
     * Null or empty input is stored as "", which getEarnTaskDateSignSync returns exactly as it
     * would for a missing key.
     */
    public void setEarnTaskDateSignSync(String date) {
        setString(EARN_TASK_DATE_SIGN_SYNC, TextUtils.isEmpty(date) ? "" : date);
    }

    /**
     * Reads the key setEarnTaskDateReadSignSyncNative writes; 0 until it is set.
     */
    public long getEarnTaskDateReadSignSync() {
        return getLongPref(EARN_TASK_DATE_READ_SIGN_SYNC_NATIVE, 0);
    }

    public void setEarnTaskDateReadSignSyncNative(long time) {
        saveLongPref(EARN_TASK_DATE_READ_SIGN_SYNC_NATIVE, time);
    }

    public String getRewardLocation() {
        return getString2(REWARD_LOCATION);
    }

    public void setRewardLocation(String location) {
        setString(REWARD_LOCATION, location);
    }

    public void setReadTime(final long time) {
        saveLongPref(READ_TIME, time);
    }

    public long getReadTime() {
        return getLongPref(READ_TIME, DEFAULT_INT);
    }

    public void setRewardVideoAllTime(long time) {
        saveLongPref(REWARD_VIDEO_ALL_TIME, time);
    }

    public long getRewardVideoAllTime() {
        return getLongPref(REWARD_VIDEO_ALL_TIME, DEFAULT_INT);
    }

    public void setRewardVideoAllCurrentTime(long time) {
        saveLongPref(REWARD_VIDEO_ALL_CURRENT_TIME, time);
    }

    public long getRewardVideoAllCurrentTime() {
        return getLongPref(REWARD_VIDEO_ALL_CURRENT_TIME, 0);
    }

    /**
     * 播放奖励视频当前时间
     *
     */
    public void setRewardPlayerVideoAllCurrentTime(long time) {
        saveLongPref(REWARD_PLAYER_VIDEO_ALL_CURRENT_TIME, time);
    }


    /**
     * 播放奖励视频当前时间
     *
     */
    public long getRewardPlayerVideoAllCurrentTime() {
        return getLongPref(REWARD_PLAYER_VIDEO_ALL_CURRENT_TIME, DEFAULT_INT);
    }

    /**
     * Empty string when no id has been stored; nothing in this class generates one.
     */
    public String getAndroidUuid() {
        String uuid = getString2(ANDROID_UUID);
        return uuid;
    }

    public void setAndroidUuid(String uuid) {
        setString(ANDROID_UUID, uuid);
    }

    public String getUserAgent() {
        return getString2(USER_AGENT);
    }

    public void setUserAgent(String value) {
        setString(USER_AGENT, value);
    }

    public void setLiveEarnTaskFlag(final boolean isLiveTask) {
        setBooleanObject(LIVE_EARN_TASK_FLAG, isLiveTask);
    }

    public boolean isLiveEarnTaskFlag() {
        return getBooleanDefaultFalse(LIVE_EARN_TASK_FLAG);
    }

    public void setAdsEarnTaskFlag(final boolean isAdsTask) {
        setBooleanObject(ADS_EARN_TASK_FLAG, isAdsTask);
    }

    public boolean isAdsEarnTaskFlag() {
        return getBooleanDefaultFalse(ADS_EARN_TASK_FLAG);
    }

    /**
     * Stores false, not true: isIndexGuide defaults to true, so the guide counts as pending until
     * this runs once.
     */
    public void setIndexGuideShown() {
        setBooleanObject(INDEX_GUIDE, false);
    }

    public boolean isIndexGuide() {
        return getBooleanValue(INDEX_GUIDE, true);
    }

    /**
     * True until hideLiveGuideAtIndex stores false.
     */
    public boolean isShowLiveGuideAtIndex() {
        return getBooleanValue(SHOW_LIVE_GUIDE_AT_INDEX, true);
    }

    public void hideLiveGuideAtIndex() {
        setBooleanObject(SHOW_LIVE_GUIDE_AT_INDEX, false);
    }

    /**
     * Count kept by incrementRewardVideoAd and zeroed by resetRewardVideoAd; 0 if never counted.
     */
    public int getRewardVideoAd() {
        int count = getIntPref(REWARD_VIDEO_AD, 0);
        return count;
    }

    public void setRewardPlayerAllTime(long time) {
        saveLongPref(REWARD_PLAYER_ALL_TIME, time);
    }


    public long getRewardPlayerAllTime() {
        return getLongPref(REWARD_PLAYER_ALL_TIME, 0);
    }


    public void setRewardAdShowTag(boolean showed) {
        setBooleanObject(REWARD_AD_SHOW_TAG, showed);
    }

    /**
     * False until setRewardAdShowTag stores true.
     */
    public boolean isRewardAdShowTag() {
        return getBooleanValue(REWARD_AD_SHOW_TAG, false);
    }

    public void setRewardAdIsPlayComplete(boolean playComplete) {
        setBooleanObject(REWARD_AD_IS_PLAY_COMPLETE, playComplete);
    }

    /**
     * False until setRewardAdIsPlayComplete stores true.
     */
    public boolean isRewardAdPlayComplete() {
        return getBooleanValue(REWARD_AD_IS_PLAY_COMPLETE, false);
    }

    public void setAdBaiduHttpOrHttpsSetting(String sets) {
        setString(AD_BAIDU_HTTP_OR_HTTPS_SETTING, sets);
    }

    /**
     * 获取广告模块是否开启http请求
     *
     */
    public String getAdBaiduHttpOrHttpsSetting() {
        return getString2(AD_BAIDU_HTTP_OR_HTTPS_SETTING);
    }

    public void setVolumeKeyTurnChapterUnlockDate(String date) {
        setString(VOLUME_KEY_TURN_CHAPTER_UNLOCK_DATE, date);
    }

    public String getVolumeKeyTurnChapterUnlockDate() {
        return getString2(VOLUME_KEY_TURN_CHAPTER_UNLOCK_DATE);
    }

    public boolean isShowDetailGuide() {
        return getBooleanValue(SHOW_DETAIL_GUIDE, false);
    }

    public void setShowDetailGuide(boolean showed) {
        setBooleanObject(SHOW_DETAIL_GUIDE, showed);
    }

    public boolean isAdStatus() {
        return getBooleanValue(AD_STATUS_KEY, false);
    }

    /**
     * Only status 1 maps to true; 0, 2 or any other value stores false, which isAdStatus also
     * returns when nothing is stored.
     */
    public void setAdStatus(int status) {
        setBooleanObject(AD_STATUS_KEY, status == 1);
    }


    /**
     * Defaults to 7 when no interval has been saved, unlike the other int readers here, which
     * default to 0.
     */
    public int getIntervalLastLoginTime() {
        int time = getIntPref(INTERVAL_LAST_LOGIN_TIME, 7);
        return time;
    }

    public void setIntervalLastLoginTime(int time) {
        setInt(INTERVAL_LAST_LOGIN_TIME, time);
    }

    //记录误点时间
    public void setClickByMistake(String type) {
        // Key is the caller's type followed by clickbymistake, e.g. type "x" gives
        // "xclickbymistake"; the stored value is the current wall-clock time in milliseconds.
        setLong(type + CLICK_BY_MISTAKE, System.currentTimeMillis());
    }

    //获取误点时间
    public long getClickByMistake(String type) {
        return getLongPref(type + CLICK_BY_MISTAKE, 0);
    }

    //增加误触次数
    public void increaseMisTakeCount(String type) {
        // Builds the new count from getMisTakeCount, so a first call for an unseen type stores 1;
        // the key is the type followed by MisTakeCount.
        setInt(type + MISTAKE_COUNT, getMisTakeCount(type) + 1);
    }

    //获取误触次数
    public int getMisTakeCount(String type) {
        return getIntPref(type + MISTAKE_COUNT, 0);
    }

    //记录误触时间
    public void setMisTakeTime(String type) {
        // Stores the current time in milliseconds under the type followed by MisTakeTime;
        // getMisTakeTime reads it back, or 0 if never set.
        setLong(type + MISTAKE_TIME, System.currentTimeMillis());
    }

    //获取误触时间
    public long getMisTakeTime(String type) {
        return getLongPref(type + MISTAKE_TIME, 0);
    }

    /**
     * Generic int reader used by most counters; unlike getString2 it has no catch, so a key
     * holding another type lets SharedPreferences' ClassCastException reach the caller.
     */
    public int getIntPref(String pref, int defaultValue) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(pref, defaultValue);
    }

    /**
     * 获取int值
     *
     */
    public int getIntValue(String key) {
        // Same read as getIntPref with a fixed 0 default.
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public long getLongPref(String pref, long defaultValue) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(pref, defaultValue);
    }

    /**
     * Delegates to getLongRaw, so a missing key reads as 0.
     */
    public long getLongValue(String pref) {
        return getLongRaw(pref);
    }

    /**
     * Aliases of setInt and setLong, kept as separate entry points.
     */
    public void saveIntKey(String key, int value) {
        setInt(key, value);
    }

    public void saveLongKey(String key, long value) {
        setLong(key, value);
    }

    /**
     * Performs the same write as setLong; both persist with apply().
     */
    public void saveLongPref(String pref, long value) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putLong(pref, value).apply();
    }

    /**
     * getBooleanPref and isPrefTrue both fall back to false when the key is missing; they go
     * through getBooleanValue and getBooleanDefaultFalse, which read the same way.
     */
    public boolean getBooleanPref(String key) {
        return getBooleanValue(key, false);
    }

    public boolean isPrefTrue(String key) {
        return getBooleanDefaultFalse(key);
    }


    public void setBooleanPref(String key, boolean value) {
        setBooleanObject(key, value);
    }

    /**
     * The listener is told about changes to any key in this file; SharedPreferences keeps
     * listeners only weakly, so the caller must hold a strong reference for callbacks to keep
     * arriving.
     */
    public void registerPrefsListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }


    /**
     * Common int writer; apply() makes the value visible to getIntPref right away.
     */
    public void setInt(String prefName, int value) {
        SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(prefName, value).apply();
    }

    public void setLong(String prefName, long value) {
        SharedPreferences.Editor editor = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(prefName, value).apply();
    }

    /**
     * Long reader with a fixed 0L default, used by getLongValue, getAdClickClear and
     * isListenBookDialogToday.
     */
    public long getLongRaw(String prefName) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(prefName, 0L);
    }


    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setBooleanObject(String prefName, Boolean value) {
        GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(prefName, value).apply();
    }

    public boolean getBooleanValue(String prefName, boolean defaultValue) {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(prefName, defaultValue);
    }

    public boolean getBooleanDefaultFalse(String prefName) {
        SharedPreferences pref = GlobalApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(prefName, false);
    }


    /**
     * Stores the caller's timestamp as a long; getInterfaceList returns 0 until it is set.
     */
    public void setInterfaceList(long timeStamp) {
        saveLongPref(INTERFACE_LIST, timeStamp);
    }

    public long getInterfaceList() {
        return getLongPref(INTERFACE_LIST, 0);
    }


    /**
     * Key is the module name followed by live_task_time, so each module keeps its own seconds
     * value; getLiveTaskTime returns 0 when unset.
     */
    public void saveLiveTaskTime(String module, int timeSec) {
        setInt(module + LIVE_TASK_TIME, timeSec);
    }

    public int getLiveTaskTime(String module) {
        return getIntPref(module + LIVE_TASK_TIME, 0);
    }

    public void setShowPullRefreshGuide(boolean showed) {
        setBooleanObject(IS_SHOW_PULLREFRESH_GUIDE, showed);
    }

    /**
     * True until setShowPullRefreshGuide(false) is stored.
     */
    public boolean isShowPullRefreshGuide() {
        return getBooleanValue(IS_SHOW_PULLREFRESH_GUIDE, true);
    }

    public long getAppStartTime() {
        return getLongPref(APP_STARTTIME, 0);
    }

    public void setAppStartTime(long timeStamp) {
        saveLongPref(APP_STARTTIME, timeStamp);
    }

    public long getAppListReportTime() {
        return getLongPref(APP_LIST_REPORT_TIME, 0);
    }

    public void setAppListReportTime(long timeStamp) {
        saveLongPref(APP_LIST_REPORT_TIME, timeStamp);
    }


    public void setShowReadGuide(boolean showed) {
        setBooleanObject(IS_SHOW_READ_GUIDE, showed);
    }

    /**
     * Each of the three reading-page guides defaults to true and stays true until its setter
     * stores false.
     */
    public boolean isShowReadGuide() {
        return getBooleanValue(IS_SHOW_READ_GUIDE, true);
    }

    public void setShowReadMenu(boolean showed) {
        setBooleanObject(IS_SHOW_READ_MENU, showed);
    }

    public boolean isShowReadGuideMenu() {
        return getBooleanValue(IS_SHOW_READ_MENU, true);
    }

    public void setShowReadReplace(boolean showed) {
        setBooleanObject(IS_SHOW_READ_REPLACE, showed);
    }

    public boolean isShowReadReplace() {
        return getBooleanValue(IS_SHOW_READ_REPLACE, true);
    }

    /**
     * Returns the primitive from getLongRaw boxed as Long, so the result is never null; 0 when
     * unset.
     */
    public Long getAdClickClear() {
        return getLongRaw(AD_CLICK_CLEAR);
    }

    public void setAdClickClear(long timestamp) {
        setLong(AD_CLICK_CLEAR, timestamp);
    }

    /**
     * The key appends today's date as yyyy-MM-dd in the device's default time zone, so the mark
     * covers only the current calendar day and isDialogKeyToday reads false again after the date
     * changes.
     */
    public void markDialogKeyToday() {
        String key = DIALOG_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        setBooleanObject(key, true);
    }

    /**
     * Must build the same key as markDialogKeyToday; changing the pattern in only one of them
     * breaks the pairing.
     */
    public boolean isDialogKeyToday() {
        String key = DIALOG_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return getBooleanValue(key, false);
    }

    public void setCountDownTimerUnlockDate(String unlockDate) {
        setString(COUNT_DOWN_TIMER_UNLOCK_DATE, unlockDate);
    }

    public String getCountDownTimerUnlockDate(){
        return getString2(COUNT_DOWN_TIMER_UNLOCK_DATE);
    }

    public void setShowedCountDownTimerGuide(boolean isShowed) {
        setBooleanObject(SHOWED_COUNT_DOWN_TIMER_GUIDE, isShowed);
    }

    public boolean isShowedCountDownTimerGuide() {
        return getBooleanValue(SHOWED_COUNT_DOWN_TIMER_GUIDE, false);
    }

    public boolean isMessagerCenterShow() {
        return getBooleanValue(MESSAGER_CENTER_SHOW, false);
    }

    public void setMessagerCenterShow(boolean show) {
        setBooleanObject(MESSAGER_CENTER_SHOW, show);
    }

    public boolean isMyCenterShow() {
        return getBooleanValue(MY_CENTER_SHOW, false);
    }

    public void setMyCenterShow(boolean show) {
        setBooleanObject(MY_CENTER_SHOW, show);
    }

    /**
     * True when the stored flag is set, and also whenever the app reports debug or test mode,
     * whatever the flag holds.
     */
    public boolean isOutPutAdLog() {
        return getBooleanValue(OUT_PUT_AD_LOG, false) || GlobalApp.getInstance().isDebugMode()
                || GlobalApp.getInstance().isTestMode();
    }

    public void setOutPutAdLog(boolean isOut) {
        setBooleanObject(OUT_PUT_AD_LOG, isOut);
    }

    public void setAdInsertGuide(boolean isShow) {
        setBooleanObject(IS_AD_INSERT_GUIDE, isShow);
    }

    public boolean isAdInsertGuide() {
        return getBooleanValue(IS_AD_INSERT_GUIDE, false);
    }

    public void setAdReadTopGuide(boolean isShow) {
        setBooleanObject(IS_AD_READ_TOP_GUIDE, isShow);
    }

    public boolean isAdReadTopGuide() {
        return getBooleanValue(IS_AD_READ_TOP_GUIDE, false);
    }

    /**
     * Writes through saveIntKey, i.e. setInt; getAdConfigVersionCode returns 0 until then.
     */
    public void setAdConfigVersionCode(int versionCode) {
        saveIntKey(ADCONFIG_VERSION_CODE, versionCode);
    }

    public int getAdConfigVersionCode() {
        return getIntPref(ADCONFIG_VERSION_CODE, 0);
    }

    public void setMustReadBoardShowed(boolean isShowed) {
        setBooleanObject(MUST_READ_BOARD_IS_SHOWED, isShowed);
    }

    public boolean isMustReadBoardShowed() {
        return getBooleanDefaultFalse(MUST_READ_BOARD_IS_SHOWED);
    }

    /**
     * A missing or empty stored id is reported as "else", never as an empty string.
     */
    public String getAppPromotionChannelId() {
        String appPromotionChannelIdString = getString2(APP_PROMOTION_CHANNEL_ID);
        if (TextUtils.isEmpty(appPromotionChannelIdString)) {
            appPromotionChannelIdString = "else";
        }
        return appPromotionChannelIdString;
    }

    public void setAppPromotionChannelId(String appPromotionChannelId) {
        setString(APP_PROMOTION_CHANNEL_ID, appPromotionChannelId);
    }

    /**
     * Key joins tt_load_seq, today's yyyy-MM-dd and codeId, so each code id keeps one value per
     * day and getTtLoadSeq returns 0 once the date changes.
     */
    public void saveTtLoadSeq(String codeId, long time) {
        String key = TT_LOAD_SEQ + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + codeId;
        setLong(key, time);
    }

    public long getTtLoadSeq(String codeId) {
        String key = TT_LOAD_SEQ + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + codeId;
        return getLongPref(key, 0);
    }

    public void setShowListenBookDialogTime() {
        setLong(SHOW_LISTEN_BOOK_DIALOG, System.currentTimeMillis());
    }

    /**
     * An unset value reads as 0, the epoch, which DateUtils.isToday reports as false; after
     * setShowListenBookDialogTime it stays true until the local date changes.
     */
    public boolean isListenBookDialogToday() {
        return DateUtils.isToday(getLongRaw(SHOW_LISTEN_BOOK_DIALOG));
    }

    /**
     * The literal key must match the one getListenBookShowTotalNum reads; a first call stores 1.
     */
    public void incrementListenBookShowTotal() {
        setInt("listen_book_show_totalnum", getListenBookShowTotalNum() + 1);
    }

    public int getListenBookShowTotalNum() {
        return getIntValue("listen_book_show_totalnum");
    }


    /**
     * Day-scoped key like markDialogKeyToday; getRedEnvelopeToday returns 0 on a new day because
     * it reads that day's key.
     */
    public void setRedEnvelopeKey(long time) {
        String key = RED_ENVELOPE_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        setLong(key, time);
    }

    public long getRedEnvelopeToday() {
        String key = RED_ENVELOPE_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long time = getLongPref(key, 0);
        return time;
    }

    /**
     * The count is kept per day under red_envelope_number_key plus today's date, so
     * getRedEnvelopeNumberToday starts at 0 each day.
     */
    public void setRedEnvelopeNumberKey(long number) {
        String key = RED_ENVELOPE_NUMBER_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        setLong(key, number);
    }

    public long getRedEnvelopeNumberToday() {
        String key = RED_ENVELOPE_NUMBER_KEY + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long time = getLongPref(key, 0);
        return time;
    }

    private String lastValue;

    public void setShelfGiftJumpData(String immobileGiftJumpData) {
        setString(SHELF_GIFT_JUMP_DATA, TextUtils.isEmpty(immobileGiftJumpData) ? "" : immobileGiftJumpData);
    }

    public String getShelfGiftJumpData() {
        return getString2(SHELF_GIFT_JUMP_DATA);
    }

    /**
     * Stores "count_timestamp": the + chain evaluates getAggr(type) + 1 as int addition before
     * string concatenation, so a current count of 2 writes "3_" followed by now in millis. When
     * the stored timestamp is from an earlier day, getAggr returns 0 and the write starts over at
     * "1_".
     */
    public void increaseAggr(String type) {
        String key = AGGR + type;
        setString(key, getAggr(type) + 1 + "_" + System.currentTimeMillis());
    }

    /**
     * Returns the count part only when the value splits on "_" into exactly two parts and the
     * timestamp part falls on today; otherwise 0. The parse calls have no catch, so a non-numeric
     * part throws NumberFormatException to the caller.
     */
    public int getAggr(final String type) {
        String key = AGGR + type;
        String value = getString2(key);
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("_");
            if (split.length == 2) {
                if (DateUtils.isToday(Long.parseLong(split[1]))) {
                    return Integer.parseInt(split[0]);
                }
            }
        }
        return DEFAULT_INT;
    }

    /**
     * Same day-scoped count_timestamp scheme as increaseAggr, under the separate AGGRReward
     * prefix.
     */
    public void increaseAggrReward(String type) {
        String key = AGGR_REWARD + type;
        setString(key, getAggrReward(type) + 1 + "_" + System.currentTimeMillis());
    }

    /**
     * Same parsing and today check as getAggr, applied to the AGGRReward key.
     */
    public int getAggrReward(final String type) {
        String key = AGGR_REWARD + type;
        String value = getString2(key);
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("_");
            if (split.length == 2) {
                if (DateUtils.isToday(Long.parseLong(split[1]))) {
                    return Integer.parseInt(split[0]);
                }
            }
        }
        return DEFAULT_INT;
    }

    /**
     * Key is activity_ plus the int, e.g. 5 gives activity_5; the parameter only selects the key,
     * and the stored value is always true.
     */
    public void setActivityShown(int isShowed) {
        setBooleanObject("activity_" + isShowed, true);
    }

    public boolean isActivityShown(int isShowed) {
        return getBooleanValue("activity_" + isShowed, false);
    }


    public void setLastLoginTime(long time) {
        saveLongPref(LAST_LOGIN_TIME, time);
    }

    /**
     * A never-saved time reads as the current time, so a caller measuring time since the last
     * login gets about zero instead of the time since the epoch.
     */
    public long getLastLoginTime() {
        return getLongPref(
                LAST_LOGIN_TIME, System.currentTimeMillis());
    }

    public void setBuriedDebug(boolean isOpen) {
        setBooleanObject(BURIED_DEBUG, isOpen);
    }

    public boolean isBuriedDebug() {
        return getBooleanDefaultFalse(BURIED_DEBUG);
    }


    public int getLoginUserId() {
        return getIntValue(LOGIN_USER_ID);
    }

    public void setVipPermission(int permission) {
        setInt(VIP_PERMISSION, permission);
    }

    /**
     * Reads through getInt2, i.e. getIntPref with a 0 default.
     */
    public int getVipPermission() {
        return getInt2(VIP_PERMISSION);
    }

    public int getInt2(String name) {
        return getIntPref(name, 0);
    }

    public void setUpdateQ(boolean value) {
        setBooleanObject(IS_UPDATE_Q, value);
    }

    public boolean isUpdateQ() {
        return getBooleanValue(IS_UPDATE_Q, false);
    }


    public void setUmPushStatus(boolean value) {
        setBooleanObject(UMPUSHSTATUS, value);
    }

    /**
     * Returns true until setUmPushStatus(false) is stored.
     */
    public boolean isUmPushStatus() {
        return getBooleanValue(UMPUSHSTATUS, true);
    }


    public void setNewYearLogo(String url) {
        setString(NEW_YEAR_LOGO, url);
    }

    /**
     * A missing or empty url is returned as "0" rather than as an empty string.
     */
    public String getNewYearLogo() {

        String newYearLogo = getString2(NEW_YEAR_LOGO);
        if (TextUtils.isEmpty(newYearLogo))
            newYearLogo = "0";
        return newYearLogo;
    }


    public void setCheckDl(long value) {
        setLong(CHECK_DL, value);
    }

    public long getCheckDl() {
        return getLongPref(CHECK_DL, 0);
    }

    /**
     * Shorthand for setBooleanObject(key, true).
     */
    public void setBooleanTrue(String key) {
        setBooleanObject(key, true);
    }


}
