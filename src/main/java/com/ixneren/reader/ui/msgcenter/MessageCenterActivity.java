/*
 * Hosts a two-tab message center: the notifications tab is a MessageCenterFragment and the
 * feedback tab is a FeedBackListFragment, both held in a ViewPager that is bound to a
 * MagicIndicator tab strip. On creation it sets up the white title bar, whose left click finishes
 * the screen. It writes "0" to the DataCache key "StandInsideMessage", logs page-view events and
 * builds the tabs. After the first global layout it shows a guide overlay anchored on headerView,
 * and only once per install, as gated by an AppPrefs flag. The public showGuide2 and showGuide3
 * build the same overlay with a different step listener and image index, and HTTP requests tagged
 * with this activity are cancelled on destroy.
 */
package com.ixneren.reader.ui.msgcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TabPagerAdapter;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.GuideImageFactory;
import com.ixneren.reader.ui.pageview.PageViewTracker;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.DataCache;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.guideview.GuideBuilder;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.net.http.client.HttpClient;

public class MessageCenterActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    private static final String TAG = MessageCenterActivity.class.getSimpleName();

    private MagicIndicator magicIndicator;
    ViewPager viewPager;

    TitleBarView titleBar;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;

    int selectedColor;
    int normalColor;

    private TabPagerAdapter pagerAdapter;

    int maxTabCount = 15;
    private String extraTabsKey;

    private String extraTabs;
    private List<Fragment> mFragments;

    /**
     * The order of these titles decides each tab's fragment: index 0 gets MessageCenterFragment
     * and every later index gets FeedBackListFragment.
     */
    private String[] tabTitles = {"通知", "反馈"};
    List<String> tabTitleList = new ArrayList<>(Arrays.asList(tabTitles));

    private int currentTab = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_center);
        magicIndicator = findViewById(R.id.MagicIndicatorHome);
        viewPager = findViewById(R.id.HomeViewPager);

        titleBar = findViewById(R.id.titleBar);

        // These fields are declared further down the class; headerView is the view the first guide
        // overlay is anchored to.
        headerView = findViewById(R.id.headerView);
        guideAnchorView = findViewById(R.id.guideAnchorView);
        footerView = findViewById(R.id.footerView);

        // Both extras must be read before initTabs runs, because initTabs uses them to choose
        // whether to switch the starting page.
        extraTabsKey = getIntent().getStringExtra("INTENT_TABS_kEY");
        extraTabs = getIntent().getStringExtra("INTENT_TABS");

        initTracker();

        titleBar.setLeftDrawable(R.drawable.icon_back_black);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle("消息中心");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick(int index) {

            }
        });

        initSuspension();
        StatusBarHelper.setStatusBarColor(MessageCenterActivity.this, 0, null);

        // The key is reset to "0" in the shared DataCache each time this screen is created.
        DataCache dataCache = DataCache.getInstance(MessageCenterActivity.this);
        dataCache.put("StandInsideMessage", "0");

        PageViewTracker.setCurrentPage(0);
        com.ixneren.reader.util.SensorsTracker.getInstance().trackEvent("In_letter_page_view", "last_page", "个人中心");
        // Runs after the views are found and the extras are read, since it needs both.
        initTabs();

        try {
            // The guide waits for a global layout pass so headerView has a size and position when
            // the overlay is placed.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A layout pass can arrive after the activity is destroyed, and in that case
                    // no guide is shown.
                    if(isDestroyed()){
                        return;
                    }
                        try {
                            showGuideView(headerView);
                            // The listener is removed only after showGuideView returns; if that
                            // call throws, the listener stays and tries again on the next layout
                            // pass.
                            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one fragment per title and passes it "index" and "page" arguments. The fragment turns
     * "index" into its query type, so tab 0 requests queryType 1.
     */
    private void initTabs() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            Fragment fragment;
            Bundle args = new Bundle();
            args.putInt("index", i);
            args.putString("page", tabTitleList.get(i));
            if (i == 0) {
                fragment = new MessageCenterFragment();
            } else {
                fragment = new FeedBackListFragment();
            }
            fragment.setArguments(args);
            mFragments.add(fragment);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(mFragments);
        pagerAdapter.setTitles(tabTitleList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two tabs, so once created, both fragments stay alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        selectedColor = getResources().getColor(R.color.color_0B87D3);
        normalColor = getResources().getColor(R.color.color_04Fc666);

        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        navigatorAdapter = new MessageTabNavigatorAdapter(this);
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        // Binds the indicator to the pager, so swiping pages and tapping tabs stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The pager jumps to currentTab only when both intent extras are non-empty. A parse
        // failure is swallowed, and currentTab keeps the value it already had.
        if (!TextUtils.isEmpty(extraTabsKey) && !TextUtils.isEmpty(extraTabs)) {

            String tabValues = "";
            try {
                currentTab = Integer.parseInt(tabValues);
            } catch (Exception e) {

            }
            viewPager.setCurrentItem(currentTab);
        }
    }


    private View guideAnchorView;
    private com.widget.guideview.Guide guide;

    /**
     * Returns at once if the AppPrefs flag is already set. The flag is set before show() is
     * called, so a failed show still keeps this overlay from appearing again.
     */
    public void showGuideView(View view) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs.isMessagerCenterShow()) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.a(view)
                .a(150)
                .e(20)
                .c(true)
                .f(0)
                .a(true)
                .b(false);
        builder.a(new GuideStepOneListener(this));
        appPrefs.setMessagerCenterShow(true);
        builder.a(new GuideImageFactory(1));
        // The built guide is kept in the shared guide field, which showGuide2 and showGuide3
        // overwrite with their own overlays.
        guide = builder.a();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Uses the same builder chain as showGuideView but skips the AppPrefs check, so every call
     * shows the overlay, here with step-two listener and image index 2.
     */
    public void showGuide2(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.a(view)
                .a(150)
                .e(20)
                .c(true)
                .f(0)
                .a(true)
                .b(false);
        builder.a(new GuideStepTwoListener(this));
        builder.a(new GuideImageFactory(2));
        guide = builder.a();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Same as showGuide2, but with the step-three listener and image index 3.
     */
    public void showGuide3(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.a(view)
                .a(150)
                .e(20)
                .c(true)
                .f(0)
                .a(true)
                .b(false);
        builder.a(new GuideStepThreeListener(this));
        builder.a(new GuideImageFactory(3));
        guide = builder.a();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    View headerView;
    View footerView;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        // The page id is the simple class name held in TAG.
        return TAG;
    }

    /**
     * Logs the same fixed event pair each time the activity is created.
     */
    private void initTracker() {
        EventTracker.getInstance().logEvent("2537", "2-1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels only requests tagged with this activity; the fragments tag their own
        // requests with themselves.
        HttpClient.getInstance().cancelTag(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getPtf() {
        return "";
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Forwards the click to Sensors auto-tracking only; the activity handles no click of its
        // own here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
