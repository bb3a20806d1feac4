package com.ixneren.readerapi.common;

import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Fixed names and storage paths of the app. All paths lie under the app's files dir.
 */
public class GlobalConstants {

    public static final String READER_ROOT_PATH = GlobalApp.getInstance().getFilesDir().getAbsolutePath() + "/reader";
    /** Downloaded app updates. */
    public static final String DOWNLOAD_PATH = READER_ROOT_PATH + "/download";
    /** Cached chapter texts, one folder per book id. */
    public static final String CHAPTER_CACHE_PATH = READER_ROOT_PATH + "/chapters";
    public static final String AD_CONFIG_CACHE_FILE = READER_ROOT_PATH + "/ad/ad_config.json";
    public static final String INIT_AD_CONFIG_FILE = READER_ROOT_PATH + "/ad/init_ad_config.json";
    /** APKs downloaded from download ads. */
    public static final String APK_DOWNLOAD_DIR = READER_ROOT_PATH + "/ad/apk";
    public static final String LIVE_APK_DOWNLOAD_DIR = READER_ROOT_PATH + "/ad/live_apk";
    public static final String MEI_TU_CACHE_PATH = READER_ROOT_PATH + "/ad/meitu";
    /** Id of the bookshelf's default group. */
    public static final String DEFAULT_GROUP_ID = "0";
    /** Key prefix of the daily read-task records, followed by the date and the task id. */
    public static final String READ_TASK_KEY_PREFIX = "read_task_";
}
