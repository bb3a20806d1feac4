package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * Every server address of the app. All of them hang under one base URL: the system property
 * "reader.server.url" when it is set (runs and tests point it at the local server), else the
 * string resource server_url. API calls live under "/api", the web pages under "/h5".
 */
public class UrlManager {

    private static final String APP_NAME = "jcyd";
    private static String liveUrl;

    /**
     * The base URL without a trailing slash, read on every call so a test may change it.
     */
    private static String getBaseUrl() {
        String url = System.getProperty("reader.server.url");
        if (TextUtils.isEmpty(url)) {
            url = GlobalApp.getInstance().getString(R.string.server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * The server root; relative page paths such as getDailySignUrl() are appended to it.
     */
    public static String getMainUrl() {
        return getBaseUrl();
    }

    /**
     * Root of the web (H5) pages: agreements, VIP center, tasks.
     */
    public static String getmMainH5Url() {
        return getBaseUrl() + "/h5";
    }

    public static String getDomainAdx() {
        return getBaseUrl() + "/adx";
    }

    public static String getLiveUrl() {
        if (liveUrl == null) {
            liveUrl = getBaseUrl() + "/live";
        }
        return liveUrl;
    }

    public static void setLiveUrl(String url) {
        liveUrl = url;
    }

    /**
     * Adds platform and version to a page address.
     */
    public static String getDefaultUrlParams(String url) {
        Context context = GlobalApp.getInstance();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appendParam(appendParam(appendParam(url, "platform", "android"), "vcode", String.valueOf(versionCode)),
                "version", versionName);
    }

    /**
     * Adds the default params plus the user id and device id.
     */
    public static String getCommonUrl(String url) {
        String result = appendParam(getDefaultUrlParams(url), "uid", String.valueOf(GlobalApp.getInstance().getUserId()));
        return appendParam(result, "deviceId", NetworkUtils.getDeviceId());
    }

    /**
     * Adds the common params plus app name, package name and oaid, for pages that report back.
     */
    public static String getUrlForMoreParams(String url) {
        String result = appendParam(getCommonUrl(url), "appName", APP_NAME);
        result = appendParam(result, "packname", GlobalApp.getInstance().getPackageName());
        return appendParam(result, "oaid", NetworkUtils.getOaid());
    }

    /**
     * The registration task page ("init.html") with the task's reward.
     */
    public static String getUrlZCParams(String url, int award) {
        return appendParam(getUrlForMoreParams(url), "award", String.valueOf(award));
    }

    public static String getUrlFreeBuyParams(String buyTimes) {
        return getUrlForMoreParams(appendParam(getmMainH5Url() + "/freeBuy", "buyTimes", buyTimes));
    }

    public static String getUrlFreeBuyGoodsParams(String goodsId, String buyTimes) {
        String url = appendParam(getmMainH5Url() + "/freeBuy/goods", "goodsId", goodsId);
        return getUrlForMoreParams(appendParam(url, "buyTimes", buyTimes));
    }

    public static String getLittleGame(String gameId, String userName, String token) {
        String url = appendParam(getmMainH5Url() + "/littleGame", "gameId", gameId);
        url = appendParam(url, "userName", userName);
        return getUrlForMoreParams(appendParam(url, "token", token));
    }

    /**
     * VIP center page; code is the tracking position, source the entry that opened it.
     */
    public static String getVipCenter(String code, String source) {
        String url = appendParam(getmMainH5Url() + "/memberCenter", "code", code);
        return getCommonUrl(appendParam(url, "source", source));
    }

    public static String getNewMyCenterUrl() {
        return getUrlForMoreParams(getmMainH5Url() + "/userinfo");
    }

    public static String getNewBindMobileNumberUrl() {
        return getUrlForMoreParams(getmMainH5Url() + "/bindPhone");
    }

    /**
     * Path of the daily sign-in page, relative to getMainUrl().
     */
    public static String getDailySignUrl() {
        return "/h5/dailySign";
    }

    public static String getQuestionnaire() {
        return getUrlForMoreParams(getmMainH5Url() + "/questionnaire");
    }

    public static String getIntegralRulesUrl() {
        return getmMainH5Url() + "/integralRules";
    }

    public static String geteedbackUrl() {
        return getUrlForMoreParams(getmMainH5Url() + "/feedback");
    }

    public static String getCowCardUrl() {
        return getmMainH5Url() + "/cowCard";
    }

    public static String getShareImgUrl() {
        return getmMainH5Url() + "/share/logo.png";
    }

    public static String getShareContentUrl() {
        return getmMainH5Url() + "/share";
    }

    public static String getWXShareContentUrl() {
        return getmMainH5Url() + "/share/wx";
    }

    /**
     * Returns the book id when url is a book detail page (".../bookDetail?bookid=ID"), else "".
     */
    public static String isBookDetailUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getPath() == null || !uri.getPath().endsWith("/bookDetail") || uri.isOpaque()) {
            return "";
        }
        String bookId = uri.getQueryParameter("bookid");
        return bookId == null ? "" : bookId;
    }

    private static String appendParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value == null ? "" : value);
    }

    /**
     * One server API: its domain and its path. toString() is the full URL.
     */
    public static class ApiUrl {
        private final String requestAddress;

        ApiUrl(String requestAddress) {
            this.requestAddress = requestAddress;
        }

        public String getDomainName() {
            return getBaseUrl();
        }

        public String getRequestAddress() {
            return requestAddress;
        }

        @Override
        public String toString() {
            return getDomainName() + requestAddress;
        }
    }

    /**
     * The server APIs.
     */
    public static class ApiUrls {

        public static ApiUrl getVersionUrl() {
            return new ApiUrl("/api/app/version");
        }

        public static ApiUrl getSaveHobbyUrl() {
            return new ApiUrl("/api/user/hobby");
        }

        public static ApiUrl getShelfVipInfoUrl() {
            return new ApiUrl("/api/vip/shelfInfo");
        }

        public static ApiUrl getReceiveGiftBagUrl() {
            return new ApiUrl("/api/vip/giftBag/receive");
        }

        public static ApiUrl getBookDetailUrl() {
            return new ApiUrl("/api/book/detail");
        }

        public static ApiUrl getBoardBooksUrl() {
            return new ApiUrl("/api/board/books");
        }

        /** The modules of a channel board page (BoardActivity). */
        public static ApiUrl getChannelBoardsUrl() {
            return new ApiUrl("/api/board/channel");
        }

        public static ApiUrl getFansRankingUrl() {
            return new ApiUrl("/api/book/fans");
        }

        public static ApiUrl getCommentListUrl() {
            return new ApiUrl("/api/comment/list");
        }

        public static ApiUrl sendComment() {
            return new ApiUrl("/api/comment/send");
        }

        public static ApiUrl getMessageList() {
            return new ApiUrl("/api/message/list");
        }

        public static ApiUrl getTaskListUrl() {
            return new ApiUrl("/api/task/list");
        }

        public static ApiUrl getFinishTaskUrl() {
            return new ApiUrl("/api/task/finish");
        }

        public static ApiUrl getTaskRewardUrl() {
            return new ApiUrl("/api/task/reward");
        }

        public static ApiUrl getShareTaskUrl() {
            return new ApiUrl("/api/task/share");
        }

        /**
         * Gold coins: GET returns the account's coins; with coinNum and type it first claims them.
         */
        public static ApiUrl getCoinUrl() {
            return new ApiUrl("/api/coin");
        }

        public static ApiUrl getDayCoinUrl() {
            return new ApiUrl("/api/coin/day");
        }

        public static ApiUrl getExtractCountUrl() {
            return new ApiUrl("/api/coin/extractCount");
        }

        public static ApiUrl getZanCountUrl() {
            return new ApiUrl("/api/user/zanCount");
        }
    }
}
