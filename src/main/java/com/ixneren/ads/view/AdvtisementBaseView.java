/*
 * Base for ad slot views: each constructor stores the context, creates a main-looper handler and
 * then calls the subclass's initViews, so subclass views are built before the subclass's own field
 * initializers run. Requests go out through AdConfigHelper and results arrive over the EventBus at
 * onEventMainThread, which subclasses filter by adId. A paused flag gates work: pause clears
 * everything posted on the handler, regaining window focus resumes after 200 ms, and destroy
 * pauses, drops the handler and calls release. Delayed work goes through the overridden
 * postDelayed, so it runs only while the handler exists.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.listener.AdDisplayListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.readerapi.EventBus.EventBus;
import com.mianfeia.book.R;

/**
 * 广告View封装
 */
public abstract class AdvtisementBaseView extends RelativeLayout {
    public static final String TT_EXPRESS = "TT_EXPRESS"; //头条的模板或视频
    public static final String BAI_DU = "BAI_DU"; //百度旧版的信息流
    public static final String BD_EXPRESS = "BD_EXPRESS"; //百度平台的模板视频信息流
    public static final String BD_CONTENT = "BD_CONTENT"; //百度信息流
    public static final String BD_EXPRESS_CONTENT = "BD_EXPRESS_CONTENT"; //百度模板和信息流混出
    public static final String BAI_DU_BIG = "BAI_DU_BIG"; //百度文字和大图混出
    public static final String BAI_DU_URL = "BAI_DU_URL"; //百度文字和大图混出 带链接 
    public static final String BAI_DU_FEEDS = "BAI_DU_FEEDS"; //百度feeds模板混出 带closead
    public static final String BD_FEEDS = "BD_FEEDS"; //百度feeds模板混出
    public static final String GRO_MORE_SDK = "GRO_MORE_SDK"; // gromore广告
    public static final String BD_FEEDS_VIDEO = "BD_FEEDS_VIDEO"; //百度feeds视频混出 带closead
    public static final String BD_FEEDS_ZNYX = "BD_FEEDS_ZNYX"; //百度feeds模板混出 带closead icon大图 title desc多图
    public static final String BD_PORTRAIT_VIDEO = "BD_PORTRAIT_VIDEO"; //百度竖版视频

    public static final String GDT_MD_BIG = "GDT_MD_BIG"; //优量汇自渲染的大图和多图
    public static final String LY_SDK = "LY_SDK"; //联运sdk信息流
    public static final String GDT_SDK = "GDT_SDK"; //优量汇sdk信息流
    public static final String SIGMOB_SDK = "SIGMOB_SDK"; //sigmob sdk信息流
    public static final String ADX_SDK = "ADX_SDK"; // adx聚合
    public static final String GERUI_SDK = "GERUI_SDK"; // 格瑞sdk
    public static final String SONG_SHU = "SONG_SHU"; // sonshu sdk
    public static final String ADX_TT = "ADX_TT"; // adx频道聚合
    public static final String ADX_DSP = "ADX_DSP"; // adx频道聚合
    public static final String ADX_DSP_01 = "ADX_DSP_01"; // DSP广告接口
    public static final String GDT = "GDT"; // 广点通聚合
    public static final String KW_SDK_DRAW = "KW_SDK_DRAW"; // 快手draw
    public static final String GDT_MD = "GDT_MD"; // 优量汇自渲染信息流文本和图片
    public static final String GDT_MDWT = "GDT_MDWT"; //优量汇自渲染信息流图文广告
    public static final String KW_SDK_MB_FEEDS = "KW_SDK_MB_FEEDS"; //快手模板信息流
    public static final String GDT_MD_VIDEO = "GDT_MD_VIDEO"; //优量汇自渲染视频信息流
    public static final String KW_SDK_ZXR = "KW_SDK_ZXR"; //快手自渲染视频信息流
    public static final String GDT_FEED = "GDT_FEED"; //优量汇广告
    public static final String ADX_AGGR = "ADX_AGGR";
    public static final String GDT_FULLSCREEN_VIDEO = "GDT_FULLSCREEN_VIDEO"; //优量汇全屏视频
    public static final String MEI_TU = "MEI_TU";
    public static final String SHELFGIFT = "SHELFGIFT"; //书架天降红包
    public static final String VIVO_SDK = "VIVO_SDK"; //vivo广告
    public static final String TT_API = "TT_API"; //头条模板广告
    public static final String HUAWEI_SDK = "HUAWEI_SDK"; //华为广告
    public static final String TT_API_02 = "TT_API_02"; //头条视频自渲染广告
    public static final String HUAWEI_SDK_BIG = "HUAWEI_SDK_BIG"; // 华为大图信息流
    public static final String TT_API_03 = "TT_API_03"; //头条大图模板广告
    public static final String GDT_REWARD_SDK = "GDT_REWARD_SDK"; //优量汇激励视频
    public static final String TT_SDK = "TT_SDK"; //头条广告-聚合
    public static final String TT_REWARD_SDK = "TT_REWARD_SDK"; //头条激励视频广告
    public static final String TT_PLAQUE_NATIVE = "TT_PLAQUE_NATIVE"; //头条自渲染插屏广告
    public static final String IQIYI = "IQIYI"; //爱奇艺广告
    public static final String TT_SDK_PLAQUE_OLD = "TT_SDK_PLAQUE_OLD"; //头条模板插屏旧版
    public static final String ZHONG_GUAN = "ZHONG_GUAN"; //中关广告
    public static final String TT_SDK_PLAQUE = "TT_SDK_PLAQUE"; //头条模板插屏广告
    public static final String TOPON = "TOPON"; //TOPON 广告
    public static final String GDT_ZXR = "GDT_ZXR"; //优量汇自渲染大图广告
    public static final String JD_SDK = "JD_SDK"; //京东自渲染大图广告
    public static final String GUANGDIANTONG_PLAQUE = "GUANGDIANTONG_PLAQUE"; //广点通插屏广告
    public static final String YI_DIAN = "YI_DIAN";
    public static final String KW_SDK_PLAQUE = "KW_SDK_PLAQUE"; //快手插屏广告
    public static final String UMENG = "UMENG"; //友盟广告
    public static final String BD_SDK_PLAQUE= "BD_SDK_PLAQUE"; //百度插屏广告
    public static final String UBIX_SDK= "UBIX_SDK";
    public static final String BD_SDK_REWARD_VIDEO= "BD_SDK_REWARD_VIDEO"; //百度激励视频广告
    public static final String JH_YUN = "JH_YUN"; //集和云
    public static final String HP_SDK_PLAQUE = "HP_SDK_PLAQUE"; //汇普插屏sdk
    public static final String OPPO_SDK= "OPPO_SDK";
    public static final String ZG_SDK_PLAQUE = "ZG_SDK_PLAQUE";  //中光原生插屏
    public static final String HP_SDK = "HP_SDK"; // 汇普sdk
    public static final String ZG_SDK_REWARD = "ZG_SDK_REWARD";  //中光激励视屏
    public static final String TT_VIDEO_SDK = "TT_VIDEO_SDK"; //头条视屏广告聚合
    public static final String LENOVO_SDK = "LENOVO_SDK"; //联想广告
    public static final String LENOVO_SDK_PLAQUE = "LENOVO_SDK_PLAQUE"; //联想插屏广告
    public static final String GDT_REWARD_VIDEO_ID = "GDT_REWARD_VIDEO_ID"; //优量汇广告视频详情
    public static final String LENOVO_SDK_REWARD = "LENOVO_SDK_REWARD"; //联想激励视屏
    public static final String TT_VIDEO_SDK_JH = "TT_VIDEO_SDK_JH";
    public static final String TT_FEED = "TT_FEED"; //头条信息流广告
    public static final String TT_FEED_DRAW_VIDEO = "TT_FEED_DRAW_VIDEO"; //头条draw视频广告
    

    /**
     * Null during construction; set through setAdViewListener and cleared by destroy.
     */
    protected AdDisplayListener adViewListener;

    /**
     * Subclass release methods set this to null, so code that runs after release cannot assume it
     * is set.
     */
    public Context context;
    public String adId;

    /**
     * Private to this view; postDelayed, removeCallbacks and cancelCallbacks all use it, and it is
     * null after destroy.
     */
    protected Handler handler;

    protected AppPrefs manager;
    /**
     * True from pause or destroy until the next resume; the banner view reads it through isPaused
     * before showing an ad.
     */
    protected boolean paused = false;

    private int delayMs = 800;
    private boolean visible = true;

    protected String pageId;

    /**
     * From XML it defaults to true when the attribute is absent; the Context and Context-plus-adId
     * constructors never set it, so it stays false and both loadAd scheduling and event-bus
     * registration are skipped.
     */
    protected boolean autoLoad;

    abstract protected void initViews();
    
    abstract protected void release();

    abstract protected void onPause();

    abstract protected void onResume();

    abstract public void onEventMainThread(AdvertData adData);


    protected AdvtisementBaseView(Context context) {
        super(context);
        this.context = context;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // This runs before the subclass constructor body and field initializers, so initViews must
        // not rely on subclass fields being initialized.
        initViews();
    }
    
    public AdvtisementBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public AdvtisementBaseView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    protected AdvtisementBaseView(Context context, String adId) {
        super(context);
        this.context = context;
        this.adId = adId;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initViews();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.adviewstyle);
        // Null when the attribute is absent, in which case getAdvertisementData sends no request.
        adId = array.getString(R.styleable.adviewstyle_adid);
        if (array.hasValue(R.styleable.adviewstyle_autoload)) {
            autoLoad = array.getBoolean(R.styleable.adviewstyle_autoload, true);
        } else {
            autoLoad = true;
        }
        array.recycle();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initViews();
    }

    /**
     * Only autoLoad views schedule a fetch, after 100 ms for "GG-31" and 200 ms otherwise. After
     * destroy has cleared the handler, the post is dropped.
     */
    public void loadAd() {
        if (autoLoad) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAdvertisementData();
                }
            }, "GG-31".equals(adId) ? 100 : 200);
        }
        // manager is assigned whether or not a fetch was scheduled.
        manager = AppPrefs.getInstance();
    }

    public boolean isPaused() {
        return paused;
    }

    public final void pause() {
        // Only the first call acts; cancelCallbacks also drops a fetch still pending from loadAd
        // and any pending loadTask.
        if (!paused) {
            paused = true;
            cancelCallbacks();
            onPause();
        }
    }

    public void getAdvertisementData() {
        // Every view with a slot id asks for its slot's ad.
        if (adId != null) {
            AdConfigHelper.requestAd(adId);
        }
    }

    public final void resume() {
        // Only undoes a pause and calls onResume; it does not request a new ad.
        if (paused) {
            paused = false;
            onResume();
        }
    }

    protected void cancelCallbacks() {
        if (handler != null) {
            // A null token removes every pending runnable and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void destroy() {
        // Order matters: paused is set first so handlers that check isPaused ignore late events,
        // callbacks are cleared while the handler still exists, and nulling it then makes further
        // postDelayed calls do nothing.
        paused = true;
        cancelCallbacks();
        handler = null;
        release();
        adViewListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window tears the view down through destroy unless a subclass overrides
        // destroy.
        destroy();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The view is paused before state is saved and comes back through onWindowFocusChanged.
        pause();
        paused = true;
        return super.onSaveInstanceState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // With no listener resuming is allowed; a listener whose isContinue returns false keeps
        // the view paused.
        boolean isContinue = true;
        if (adViewListener != null) {
            isContinue = adViewListener.isContinue();
        }
        // Example: a paused view regains focus, so loadTask runs 200 ms later and resumes it if
        // visible is set; losing focus within those 200 ms removes the task. Losing focus does not
        // pause the view by itself.
        if (hasWindowFocus && paused && isContinue) {
            postDelayed(loadTask, 200);
        } else if (!hasWindowFocus) {
            removeCallbacks(loadTask);
        }
    }

    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                resume();
            }
        }
    };

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // Uses the private handler instead of the view's own queue, so it works before attachment;
        // after destroy the action is dropped but true is still returned.
        if (handler != null) {
            handler.postDelayed(action, delayMillis);
        }
        return true;
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        if (handler != null) {
            handler.removeCallbacks(action);
        }
        return true;
    }

    public void setAdViewListener(AdDisplayListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    protected void registerEventBus(Object subscriber) {
        // Only autoLoad views subscribe, and the isRegistered check prevents a second registration
        // when the view is attached again.
        if (true == autoLoad) {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }
    }

    protected void unregisterEventBus(Object subscriber) {
        if (true == autoLoad) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }
}
