package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.comm.advert.bridge.TTAdManagerBridge;
import com.comm.advert.bridge.TTExpressAdManagerBridge;
import com.comm.advert.bridge.TTFeedsAdManagerBridge;
import com.comm.advert.bridge.TTVideoAdManagerBridge;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dbservice.DBManagerService;
import com.ixneren.dbservice.aidl.DbServiceInterface;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.VipActivityGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application. Holds the account (through BaseApplication), the reading preference, the
 * privacy consent, the stack of open activities, the bound database service and the ad modules
 * registered at start-up. Consent and the reading preference are kept in AppPrefs, so a second
 * launch finds them.
 */
public class GlobalApp extends BaseApplication {

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_PRIVACY_AGREED_TIME = "privacy_agreed_time";
    private static final String KEY_READ_PREFERENCE = "read_preference";
    /** Stored reading preference: 0 girl, 1 boy, 2 recommended (no choice). */
    private static final int PREFERENCE_GIRL = 0;
    private static final int PREFERENCE_BOY = 1;
    private static final int PREFERENCE_NONE = 2;
    private static final String DEFAULT_CHANNEL = "official";

    private static GlobalApp instance;
    private static DbServiceInterface dbService;

    private final List<Activity> activities = new ArrayList<>();
    /** The ad modules registered at start-up, by class name (all kinds in one map). */
    private final Map<String, Object> adManagers = new HashMap<>();
    /** Extra settings handed to GDT ad loads; none are configured. */
    private final Map<String, String> adSettings = new HashMap<>();
    private boolean servicesStarted;
    private boolean thirdPartySdksStarted;
    private boolean dbServiceBinding;
    private SliderBean sliderBean;
    /** Set when a welfare task was just completed, for the welfare page to refresh. */
    private boolean taskCompleted;
    private VipActivityGroupInfo vipActivityGroup;
    /** Store-review mode: hides the cancel choice of the unlock dialog. Off unless the server says so. */
    private boolean checkMode;
    /** A share task started from the task list and not yet reported, with its id. */
    private boolean taskRunning;
    private String runningTaskId;
    /** Which search board opens first: 0 the second one, any other value the first. */
    private int defaultBoardType = 1;
    /** Whether the float ad (slot GG-21) is switched on in this run. */
    private boolean floatAdShown;
    /** Background picture handed to the gift page. */
    private Bitmap bgBitmap;

    private final ServiceConnection dbConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            dbServiceBinding = false;
            dbService = binder == null ? null : DbServiceInterface.BinderStub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dbServiceBinding = false;
            dbService = null;
        }
    };

    public static GlobalApp getInstance() {
        return instance;
    }

    /** The database service (shelf, groups, caches), bound at start and again while missing. */
    public static DbServiceInterface getDbService() {
        if (dbService == null && instance != null) {
            instance.bindDbService();
        }
        return dbService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        bindDbService();
    }

    private void bindDbService() {
        if (dbServiceBinding) {
            return;
        }
        dbServiceBinding = bindService(new Intent(this, DBManagerService.class), dbConnection, Context.BIND_AUTO_CREATE);
    }

    /** Id of the signed-in account, 0 when nobody is signed in. */
    public int getUserId() {
        AccountData account = getAccountData();
        return account == null ? 0 : account.getId();
    }

    public boolean isVipUser() {
        AccountData account = getAccountData();
        return account != null && account.isVip();
    }

    /** Saves the reading preference chosen on the hobby screen ("男生", "女生" or "推荐"). */
    public void saveHobby(String hobby) {
        int value = PREFERENCE_NONE;
        if ("男生".equals(hobby)) {
            value = PREFERENCE_BOY;
        } else if ("女生".equals(hobby)) {
            value = PREFERENCE_GIRL;
        }
        AppPrefs.getInstance().setInt(KEY_READ_PREFERENCE, value);
    }

    public int getReadPreference() {
        return AppPrefs.getInstance().getIntPref(KEY_READ_PREFERENCE, PREFERENCE_NONE);
    }

    /** Whether a reading preference was ever chosen. */
    public boolean hasReadPreference() {
        return AppPrefs.getInstance().getIntPref(KEY_READ_PREFERENCE, -1) != -1;
    }

    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last and not yet closed; null when none is open. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Width of the screen in px. */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in px. */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** The picture the gift page blurs for its background; null when none was left. */
    public Bitmap getBlurSource() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
    }

    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Test mode is switched on by the system property "reader.testMode". */
    public boolean isTestMode() {
        return Boolean.getBoolean("reader.testMode");
    }

    /** Whether gold coins are hidden in the app (they are shown). */
    public boolean isCoinHidden() {
        return false;
    }

    /** The VIP activity group offered in my center; null until one is set. */
    public VipActivityGroupInfo getVipActivityGroup() {
        return vipActivityGroup;
    }

    /** Keeps the last slider (banner) data of my center. */
    public void setSliderBean(SliderBean bean) {
        sliderBean = bean;
    }

    public void setTaskCompleted(boolean completed) {
        taskCompleted = completed;
    }

    /** Marks a share task (task list, target type 12) as started; a share then reports it. */
    public void setTaskRunning(boolean running) {
        taskRunning = running;
    }

    public void setRunningTaskId(String taskId) {
        runningTaskId = taskId;
    }

    public boolean hasShareTask() {
        return taskRunning;
    }

    public String getShareTaskId() {
        return runningTaskId;
    }

    public int getDefaultBoardType() {
        return defaultBoardType;
    }

    public void setFloatAdShown(boolean shown) {
        floatAdShown = shown;
    }

    public boolean Y() {
        return checkMode;
    }

    /** Distribution channel, from the manifest's "CHANNEL" meta-data. */
    public String getCnid() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setPrivacyAgreed(boolean agreed) {
        AppPrefs.getInstance().setBooleanObject(KEY_PRIVACY_AGREED, agreed);
    }

    public boolean isPrivacyAgreed() {
        return AppPrefs.getInstance().getBooleanValue(KEY_PRIVACY_AGREED, false);
    }

    /** Called once the user has agreed: records when the consent was given. */
    public void onPrivacyAgreed() {
        AppPrefs.getInstance().saveLongPref(KEY_PRIVACY_AGREED_TIME, System.currentTimeMillis());
    }

    /** Starts the app's own services; runs once per process and only after consent. */
    public void initServices() {
        if (servicesStarted || !isPrivacyAgreed()) {
            return;
        }
        servicesStarted = true;
    }

    /** Starts the outside SDKs (all stand-ins here); runs once per process and only after consent. */
    public void initThirdPartySdks(Application app) {
        if (thirdPartySdksStarted || !isPrivacyAgreed()) {
            return;
        }
        thirdPartySdksStarted = true;
    }

    /** File name (without ".apk") of a downloaded update. */
    public String getApkName() {
        return getPackageName();
    }

    public Map<String, Object> getAdManagers() {
        return adManagers;
    }

    public Map<String, String> getAdSettings() {
        return adSettings;
    }

    public void putAdManager(String name, TTAdManagerBridge manager) {
        adManagers.put(name, manager);
    }

    public void putVideoAdManager(String name, TTVideoAdManagerBridge manager) {
        adManagers.put(name, manager);
    }

    public void putFeedsAdManager(String name, TTFeedsAdManagerBridge manager) {
        adManagers.put(name, manager);
    }

    public void putExpressAdManager(String name, TTExpressAdManagerBridge manager) {
        adManagers.put(name, manager);
    }

    private static DbServiceInterface db() throws RemoteException {
        DbServiceInterface service = getDbService();
        if (service == null) {
            throw new RemoteException("database service not bound");
        }
        return service;
    }

    public String getShelfBookJson(String bookId) throws RemoteException {
        return db().getBook(bookId);
    }

    public boolean isInShelf(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public void updateBookDownloadStatus(ShelfBook book, int status) throws RemoteException {
        book.setDownLoadStatus(status);
        db().updateBook(JsonConverter.toJson(book));
    }

    public String getShelfGroupsJson() throws RemoteException {
        return db().getGroupsWithoutRecommend();
    }

    public List<ShelfBook> getShelfBooks() throws RemoteException {
        return JsonConverter.fromJson(db().getBooks(), new TypeToken<List<ShelfBook>>() {
        }.getType());
    }

    public boolean containsKey(String key) throws RemoteException {
        return db().hasCachedValue(key);
    }

    /** A cached value of the database service (not a string resource). */
    public String getString(String key) throws RemoteException {
        return db().get(key);
    }

    public boolean removeKey(String key) throws RemoteException {
        return db().removeCachedValue(key);
    }
}
