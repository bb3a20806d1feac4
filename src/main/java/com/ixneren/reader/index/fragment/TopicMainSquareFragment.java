/*
 * Hosts a two-tab pager of topic lists under a banner image and a sort switch, and builds the tabs
 * only once the view exists and the fragment is visible. initView sizes the banner from the screen
 * width and wires the switch and banner listeners. onViewCreated and setUserVisibleHint each raise
 * one of two flags and call lazyLoadcli, which runs onLazyLoadData once and then lowers both
 * flags. onLazyLoadData asks the presenter for square info, creates one TopicSquareListFragment
 * per channel title with its index and title as arguments, and binds the pager, the tab indicator
 * and a page listener. The banner callbacks show the image from a URL or hide it.
 */
package com.ixneren.reader.index.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixneren.mvp.presenter.TopicSquarePresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TabPagerAdapter;
import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.ViewPagerHelper;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import core.mvp.contract.topic.square.TopicSquareContract;

public class TopicMainSquareFragment extends BaseMVPFragment<TopicSquarePresenter> implements View.OnClickListener, TopicSquareContract.SquareView {
    private static final String TAG = "TopicMainSquareFragment";
    List<Fragment> mFragments;
    private CommonNavigator mCommonNavigator;
    private MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    private TabPagerAdapter taberPagerAdapter;
    private ImageView topicBannerView;
    /**
     * Top padding for the coordinator layout, taken in onCreate from the "margrinTop" argument; it
     * stays 0 when the fragment has no arguments.
     */
    private int totalHeaderHeight = 0;
    /**
     * Stays false until the first setUserVisibleHint call, so that first hint is not forwarded to
     * onHiddenChanged.
     */
    private boolean hasVisible = false;
    /**
     * Tab titles; their count sets how many child fragments are built, and each title's position
     * becomes that child's index.
     */
    private final String[] CHANNELS = new String[]{"官方话题", "用户话题"};


    TopicSquareListFragment currentFragment;
    List<String> mDataList = new ArrayList<String>(Arrays.asList(CHANNELS));

    int mNorTextSize = 18;
    int mNorTextColor;
    int mPreTextColor;
    List<String> mStrings;
    /**
     * Keyed by tab number starting at 1; onLazyLoadData puts "1" for every tab.
     */
    HashMap<Integer, String> hashMap = new HashMap<>();

    BookCommentHotSwitch bookCommentHotSwitch;

    int currentPosition = 1;

    private boolean isPrepared;  // 标识fragment视图已经初始化完毕
    private boolean isUIVisible; // Fragment的UI是否可见

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_topiclist_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both colours are read through getActivity(), so this needs the fragment to be attached.
        mNorTextColor = getActivity().getResources().getColor(R.color.search_select_et_color);
        mPreTextColor = getActivity().getResources().getColor(R.color.course_color);
        initWidget();
        initBillBoardData();
    }

    private void initWidget() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_detail_parent);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Uses totalHeaderHeight, which onCreate has already set because onCreate runs before the
        // view is built.
        coordinatorLayout.setPadding(0, totalHeaderHeight, 0, 0);

        // Outline providers exist only from API 21; a null provider gives the app bar no outline
        // and so no elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
            coordinatorLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        topicBannerView = (ImageView) findViewById(R.id.iv_topic_banner_view);
        // Banner width is the screen width less 32dp, and its height is 0.328 of that; for example
        // 1080px less 96px gives 984, and 984 * 0.328 = 322.75, which the cast truncates to 322.
        int widht = NetworkUtils.getScreenSize().first - NetworkUtils.dpToPx(32);
        int height = (int) (widht * 0.328);
        // The cast needs the banner's parent to be a FrameLayout; the params object is changed in
        // place before the first layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicBannerView.getLayoutParams();
        layoutParams.topMargin = NetworkUtils.dpToPx(8);
        layoutParams.height = height;

        mMagicIndicator = (MagicIndicator) findViewById(R.id.project_magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.vp_container);

        bookCommentHotSwitch = (BookCommentHotSwitch) findViewById(R.id.bt_switch_view);
        bookCommentHotSwitch.setChangGenderOnListener(new TopicSquareSortListener(this));
        topicBannerView.setOnClickListener(new TopicMainPostClickListener(this));
    }

    @Override
    public TopicSquarePresenter onCreatePresenter() {
        return new TopicSquarePresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public boolean canScroll() {
        return false;
    }


    /**
     * Runs the load only when the view is ready and the user can see the fragment, then lowers
     * both flags so later visibility changes do not rebuild the tabs.
     */
    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    private void onLazyLoadData() {
        if (mPresenter != null) {
            mPresenter.requestSquareInfo();
        }

        // Clears the pager's existing child views before a new adapter is set.
        mViewPager.removeAllViews();
        if (mFragments != null){
            mFragments.clear();
            mFragments = new ArrayList<>();
        }else{
            mFragments = new ArrayList<>();
        }
        mStrings = new ArrayList<>();
        // Each tab i gets its "index" argument as i (0 or 1) and its "page" argument as its title;
        // the hashMap key is i + 1.
        for (int i = 0; i < mDataList.size(); i++) {
            Bundle bundle = new Bundle();
            TopicSquareListFragment fragment = new TopicSquareListFragment();
            bundle.putInt("index", i);
            bundle.putString("page", mDataList.get(i));
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mStrings.add(mDataList.get(i));
            hashMap.put(i + 1, "1");
        }
        // The first tab starts as the current one.
        currentFragment = (TopicSquareListFragment) mFragments.get(0);
        // The child fragment manager makes the tab pages belong to this fragment rather than to
        // the activity.
        taberPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        taberPagerAdapter.setFragments(mFragments);
        taberPagerAdapter.setTitles(mStrings);
        mViewPager.setAdapter(taberPagerAdapter);
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new TopicTitleAdapter(this));
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binding comes after setNavigator so the indicator follows the pager's scrolling and page
        // selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new TopicPageChangeListener(this));
        // Records the view event using the first tab's title.
        EventTracker.getInstance().trackView("topic_yard_view", mStrings.get(0), "精选");
    }

    private void initBillBoardData() {

    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The dimension default applies only when arguments exist but lack the key.
            totalHeaderHeight = bundle.getInt("margrinTop", getActivity().getResources().getDimensionPixelOffset(R.dimen.comic_header_layout_height));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        lazyLoadcli();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before the view exists; isPrepared is then still false, and the
        // load waits for onViewCreated.
        isUIVisible = isVisibleToUser;
        if (isUIVisible) {
            lazyLoadcli();
        }

        // The first hint is skipped; later hints are passed on as hidden-state changes.
        if (hasVisible) {
            onHiddenChanged(isVisibleToUser);
        }
        hasVisible = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is only reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void noNetBack() {

    }



    @Override
    public void restulTopicDetails(TopicDetailsBean detailsBean) {

    }

    @Override
    public void resultMoreTopicListFail(String message) {

    }

    @Override
    public void resultLoadMore(List<TopicSquareBean> list) {

    }

    @Override
    public void errorTopic(String errorMessage) {

    }

    @Override
    public void resultCommentCount(int count) {

    }

    @Override
    public void resultTopicListFail(String message) {

    }

    @Override
    public void resultTopicList(List<TopicSquareBean> topicSquareBeanList) {

    }

    @Override
    public void resultMoreTopicList(List<TopicSquareBean> topicSquareBeanList) {

    }

    @Override
    public void resultTopicBannerFail(String msg) {
        // A failed banner request removes the banner from the layout entirely.
        topicBannerView.setVisibility(View.GONE);
    }

    @Override
    public void resultTopicBannerSuccess(String url) {
        topicBannerView.setVisibility(View.VISIBLE);
        // Loads the URL into the banner with a placeholder drawable; the trailing 8 is passed
        // through to the image loader.
        ImageLoader.with(topicBannerView).load(url, R.drawable.icon_topic_banner_ic, 8);
    }
}
