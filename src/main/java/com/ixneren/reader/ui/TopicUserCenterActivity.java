/*
 * Topic user centre screen made of a title bar, a tab indicator and a ViewPager with one
 * TopicUserCenterListFragment per entry in mDataList. onCreate reads the "type" extra, defaulting
 * to 1, before initViews, because the title, the right-hand title-bar text and every fragment's
 * arguments depend on it. Type 2 gives the review-centre title and an empty right text, and any
 * other value gives the topic title with a review-centre link. The tabs come from a
 * TopicTabAdapter over this activity, and ViewPagerHelper.bind links the indicator to the pager.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixneren.mvp.presenter.TopicReplyPresenter;
import com.ixneren.reader.index.adapter.TabPagerAdapter;
import com.ixneren.reader.index.fragment.TopicUserCenterListFragment;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.ViewPagerHelper;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户话题中心
 */
public class TopicUserCenterActivity extends BaseMVPActivity<TopicReplyPresenter> {

    private static final String TAG = "TopicUserCenterActivity";
    private TitleBarView titleView;
    private MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    /**
     * The tab text size, and the two colours that onCreate loads before initViews, are kept in
     * package fields outside initViews.
     */
    int mNorTextSize = 18;
    int mNorTextColor;
    int mPreTextColor;

    int type = 1; // 类型，1 普通的话题用户中心，2，跳转的审批话题中心，
    private List<String> mStrings;
    private TabPagerAdapter taberPagerAdapter;
    private CommonNavigator mCommonNavigator;


    private List<Fragment> mFragments;


    /**
     * Holds a single channel, so the loop in initViews builds one fragment and one tab title.
     */
    private final String[] CHANNELS = new String[] { "我发起的"};
    List<String> mDataList = new ArrayList<String>(Arrays.asList(CHANNELS));

    private void initViews() {
        titleView = findViewById(R.id.titleView);
        titleView.setTitle(type == 2 ? "审核中心" : "话题");

        titleView.setLeftDrawable(R.drawable.read_shelf_ic_close_black);
        titleView.setRightText(type == 2 ? "" : "审核中心");
        titleView.setOnTitleBarClickListener(new TopicUserCenterTitleBarListener(this));

        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Clears the pager's existing children before a new adapter is attached.
        mViewPager.removeAllViews();

        // On the first call mFragments is still null, so the else branch creates the list that the
        // loop fills.
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        } else {
            mFragments = new ArrayList<>();
        }

        mStrings = new ArrayList<>();

        for (int i = 0; i < mDataList.size(); i++) {

            Bundle bundle = new Bundle();

            TopicUserCenterListFragment fragment = new TopicUserCenterListFragment();
            // Each fragment receives its tab position as "index" and the screen type as "type";
            // with the single channel this is index 0.
            bundle.putInt("index", i);
            bundle.putInt("type",type);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mStrings.add(mDataList.get(i));
        }

        // The fragment and title lists share positions, so tab i shows mStrings entry i over
        // fragment i.
        taberPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        taberPagerAdapter.setFragments(mFragments);

        taberPagerAdapter.setTitles(mStrings);
        mViewPager.setAdapter(taberPagerAdapter);

        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdjustMode(true);

        // The navigator draws its tabs through TopicTabAdapter, which is built on this activity.
        mCommonNavigator.setAdapter(new TopicTabAdapter(this));

        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);

    }

    @Override
    public int getLayout() {
        // The layout is set with setContentView in onCreate, so this returns 0.
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_topic_center);
        initSuspension();

        // Read after the layout is set but before initViews, which depends on it for the title and
        // the fragment arguments.
        type =  getIntent().getIntExtra("type",1);

        mContext = this;
        // Both colours are loaded before initViews builds the tab adapter.
        mNorTextColor = getResources().getColor(R.color.primary_red);
        mPreTextColor = getResources().getColor(R.color.gray_99);
        initViews();
    }


    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void NetWorkError() {

    }

    /**
     * Error responses only dismiss the loading indicator, with no message shown.
     */
    @Override
    public void errorData(String msg) {
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public String getPageId() {
        return TAG;
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

}
