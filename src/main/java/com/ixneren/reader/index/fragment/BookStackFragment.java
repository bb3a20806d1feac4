/*
 * Hosts the top-level book stack: a horizontal MagicIndicator tab strip over a ViewPager with one
 * BookStackAllContentFragment per channel. initView reads the arguments, sizes the status-bar
 * spacer and asks BookStackPresenter for all channels. Results come back through resultStackData,
 * which fills mStrings and dataMap and calls setData to build the pages, or through errorData,
 * which shows the empty view. The first tab comes from currentBookRankType or a later setShowTab
 * call, and rankClassifyType is passed only to that channel's page.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixneren.mvp.presenter.BookStackPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TabPagerAdapter;
import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.book.mvp.contract.stack.BookStackContract;

public class BookStackFragment extends BaseMVPFragment<BookStackPresenter> implements BookStackContract.ViewCallback {
    private static final String TAG = "BookStackFragment";
    private String mClassifyType;//定向，点击跳入时，确定所在的位置 添加tag时使用的名字，
    /**
     * Channel name from the arguments whose page receives mClassifyType; mCurrentLastType starts
     * from it and names the tab opened when pages are built.
     */
    private String mLastType;
    private String mCurrentLastType;
    private TabPagerAdapter bookStackAdapter;
    /**
     * When true the back arrow is hidden; forced true when from equals "精品页".
     */
    private boolean isMain = true;
    private RelativeLayout headerView;
    private CommonNavigator commonNavigator;

    private EmptyView emptyView;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    private View statusbarView;
    private ImageView imgback;
    private int mExtraHeight;
    private ImageView imgSearch;
    private int totalHeight;
    int mNorTextSize = 20;
    int mNorTextColor;
    int mPreTextColor;
    private int mHeight;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private String from;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Maps each channel name to its DataDTO; replaced on every resultStackData.
     */
    private HashMap<String, BookStackClassificationBean.DataDTO> dataMap;
    List<String> mStrings = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.tab_content_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void reload() {

    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BookStackPresenter onCreatePresenter() {
        return new BookStackPresenter();
    }


    @Override
    public void finishRequest() {
        dismissLoading();
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }


    /**
     * Reads the launch arguments before the views because isMain decides the back arrow's
     * visibility. It then starts loading behind a spinner that finishRequest dismisses.
     */
    @Override
    protected void initView() {
        Bundle extras = getArguments();
        if (null != extras) {
            isMain = extras.getBoolean("isMain");
            mLastType = extras.getString("currentBookRankType");
            mClassifyType = extras.getString("rankClassifyType");
            from = extras.getString("from");
            if (!TextUtils.isEmpty(from) && from.equals("精品页")) {
                isMain = true;
            }
        }
        if (!TextUtils.isEmpty(mLastType)) {
            mCurrentLastType = mLastType;
        }
        magicIndicator = findViewById(R.id.magic_indicator);
        imgSearch = findViewById(R.id.img_search);
        viewPager = findViewById(R.id.view_pager);
        statusbarView = findViewById(R.id.view_statusbar);
        imgback = findViewById(R.id.imgBack);
        imgback.setVisibility(isMain ? View.GONE : View.VISIBLE);
        imgback.setOnClickListener(new BackClickListener(this));
        headerView = findViewById(R.id.header_view);
        // From API 19 the spacer view takes the status bar height and turns transparent for a
        // light status bar; below 19 mExtraHeight stays 0.
        if (Build.VERSION.SDK_INT >= 19) {
            mExtraHeight = NetworkUtils.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusbarView.getLayoutParams();
            layoutParams.height = mExtraHeight;
            if (StatusBarHelper.isLightStatusBar()) {
                statusbarView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }
        emptyView = findViewById(R.id.empty_view);
        mHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.rank_header_view_height);
        // Header height plus spacer height, e.g. a 144px header with a 72px status bar gives 216.
        totalHeight = mExtraHeight + mHeight;
        EventTracker.getInstance().bindFragment(this);
        emptyView.setOnClickListener(new BookStackEmptyViewListener(this));
        imgSearch.setOnClickListener(new BookStackSearchClickListener(this));
        if (mPresenter != null) {
            showLoading();
            mPresenter.getAllTagsFromNet();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.ixneren.readerapi.EventBus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.ixneren.readerapi.EventBus.EventBus.getDefault().unregister(this);
    }

    /**
     * Style switches follow visibility: resume passes false, pause passes true, and
     * onHiddenChanged passes the hidden flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarStyle(getActivity(), false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarHelper.setStatusBarStyle(getActivity(), true, true);
    }

    public void onEventMainThread(BookStackPresenter result) {
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatusBarHelper.setStatusBarStyle(this.getActivity(), hidden, true);
    }


    /**
     * 初始化tabs
     */
    private void initMagicIndicator() {
        // Built after the titles exist. Adjust mode off keeps tabs at their own width so the strip
        // scrolls, and the pivot places the selected tab at 65% of the strip's width while
        // scrolling.
        mNorTextColor = Color.parseColor("#80ffffff");
        mPreTextColor = getActivity().getResources().getColor(R.color.bg_1b9aff_7);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigatorAdapter = new BookStackNavigatorAdapter(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
    }


    private void refreshPage(String rankName, int position) {
        EventTracker.getInstance().trackPage("nbookstore_page_view", rankName);
    }

    /**
     * Rebuilds the pager from mStrings: one BookStackAllContentFragment for each non-empty name
     * with a dataMap entry, carrying its DataDTO under "data". Only the page whose name equals
     * mLastType also gets mClassifyType as "ClassifyType". Then the adapter and tab strip are
     * created, and the pager opens at mCurrentLastType's index, or 0 when none is set.
     */
    private void setData() {
        viewPager.removeAllViews();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        // Titles and fragments stay aligned because resultStackData only adds names that have a
        // dataMap entry. A duplicated channel name yields two tabs sharing the DataDTO stored last
        // under it.
        for (int i = 0; i < mStrings.size(); i++) {
            String s = mStrings.get(i);
            if (!TextUtils.isEmpty(s)) {
                if (dataMap.get(s) != null) {
                    Bundle bundle = new Bundle();
                    //Map  存的分类  全部
                    bundle.putSerializable("data", dataMap.get(s));
                    if (!TextUtils.isEmpty(mLastType)) {
                        if (s.equals(mLastType)) {
                            bundle.putString("ClassifyType", mClassifyType);
                        }
                    }
                    BookStackAllContentFragment libNoDrawableRouterFragment = new BookStackAllContentFragment();
                    libNoDrawableRouterFragment.setArguments(bundle);
                    mFragments.add(libNoDrawableRouterFragment);
                }
            }
        }
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        bookStackAdapter = new TabPagerAdapter(getChildFragmentManager());
        bookStackAdapter.setFragments(mFragments);
        bookStackAdapter.setTitles(mStrings);
        viewPager.setAdapter(bookStackAdapter);
        viewPager.addOnPageChangeListener(new BookStackPageChangeListener(this));
        initMagicIndicator();
        int index = 0;
        if (!TextUtils.isEmpty(mCurrentLastType)) {
            index = mStrings.indexOf(mCurrentLastType);
        }
        viewPager.setCurrentItem(index);
        // Retains all pages, so swiping between channels does not destroy and recreate them.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

    /**
     * Hides the pager and shows the empty view. It shows the no-data message with a retry label
     * when NetworkUtils.isLoggedIn() is true, otherwise the no-network view; clicks go to the
     * listener set in initView.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        if (NetworkUtils.isLoggedIn()) {
            emptyView.show(EmptyView.EmptyViewType.NO_DATA, -1, getString(R.string.error_data_empty_text), "点击重试");
        } else {
            emptyView.show(EmptyView.EmptyViewType.NO_NET);
        }

    }


    /**
     * Collects channel names in result order, skipping null entries and blank pindao names, and
     * maps each name to its entry. When data is null or empty, setData is not called, so no pages
     * are built and the empty view is not shown here.
     */
    @Override
    public void resultStackData(BookStackClassificationBean result) {
        dataMap = new HashMap<>();
        List<BookStackClassificationBean.DataDTO> data = result.getData();
        mStrings.clear();
        mFragments.clear();
        if (data != null && data.size() > 0) {
            for (BookStackClassificationBean.DataDTO datum : data) {
                if (datum == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(datum.getPindaoName())) {
                    mStrings.add(datum.getPindaoName());
                    dataMap.put(datum.getPindaoName(), datum);
                }
            }
            setData();
        }
    }

    @Override
    public void errorData(String msg) {
        super.errorData(msg);
        showEmptyView();
    }


    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 设置tab选中定向类型
     */
    public void setShowTab(String type) {
        // The type is stored first, so if pages are not built yet setData opens on it later; when
        // they are, the pager moves there now.
        mCurrentLastType = type;
        if (!TextUtils.isEmpty(mCurrentLastType) && viewPager != null && mStrings.size() > 0 && mFragments.size() > 0) {
            int i = mStrings.indexOf(mCurrentLastType);
            viewPager.setCurrentItem(i);
        }
    }


}
