/*
 * Shows the official-topic page. A lazy load asks the presenter for page 1; a reply sets a random
 * title, fills the horizontal label strip and selects the first label, while an error shows the
 * empty view, whose tap repeats the request. Each label shows a TopicListFragment in a child
 * container, cached by label id so switching hides the previous one and shows or adds the cached
 * one. The hot/new switch updates mSortBy and passes it to the visible list. Label picks and sort
 * changes report analytics with the current label name and sort.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.mvp.presenter.TopicPlazaPresenter;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.index.adapter.TopicLabelAdapter;
import com.ixneren.reader.index.entity.TopicLabelInfo;
import com.ixneren.reader.index.entity.TopicPlazaInfo;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.module.topic.mvp.contract.TopicPlazaContract;

/**
 * 官方话题
 */
public class PlazaFragment extends BaseMVPFragment<TopicPlazaPresenter>
        implements TopicPlazaContract.View,
        CommonAdapter.OnItemClickListener,
        BookCommentHotSwitch.HotSwitchListener {

    //整体布局
    private ConstraintLayout mGroup;
    //随机信息
    private TextView tvPlazaTitle;
    //热度切换
    private BookCommentHotSwitch mSwitch;
    //标签列表
    private RecyclerView rvLabel;
    //空view
    private EmptyView mEmptyView;

    private TopicLabelAdapter mLabelAdapter;

    private final String PAGE_NAME = "官方话题";

    // 默认切换为最热
    private int mSortBy = 1;
    /**
     * Name of the selected label, reused when the sort switch reports analytics; empty until a
     * label is chosen.
     */
    private String mCurrentLabel = "";


    //避免fragment重复加载所做的优化
    private Map<Integer, BaseMainPageFragment> mViewMap;//切换fragment
    /**
     * The child currently shown; it is hidden on the next switch and is the only child that
     * receives sort changes. It stays null until the first label is chosen.
     */
    private BaseMainPageFragment mLastFragment;

    /**
     * Top padding for the root group; it stays 0 when the fragment has no arguments.
     */
    private int mPaddingTop = 0;

    @Override
    protected int getLayoutID() {
        return 2131493119;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public TopicPlazaPresenter onCreatePresenter() {
        return new TopicPlazaPresenter();
    }


    @Override
    protected void initView() {
        super.initView();
        initBundle();
        initWidget();
        initLabelData();
        //统计
        EventTracker.getInstance().trackEvent("topic_yard_view");
    }

    private void initBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key is read as spelled; when it is missing, a dimension resource supplies the
            // default. getActivity must be non-null here.
            mPaddingTop = arguments.getInt("margrinTop", getActivity().getResources().getDimensionPixelOffset(2131165783));
        }
    }

    private void initWidget() {
        mGroup = (ConstraintLayout) findViewById(2131296618);
        tvPlazaTitle = (TextView) findViewById(2131299061);
        mSwitch = (BookCommentHotSwitch) findViewById(2131298593);
        rvLabel = (RecyclerView) findViewById(2131298395);
        mEmptyView = (EmptyView) findViewById(2131296798);
        //切换器监听
        mSwitch.setChangGenderOnListener(this);
        // 设置子view顶部间距
        mGroup.setPadding(0, mPaddingTop, 0, 0);
    }

    /**
     * 初始化标签列表和空页面重试
     */
    private void initLabelData() {
        mViewMap = new HashMap<>();
        mLabelAdapter = new TopicLabelAdapter(getActivity());
        // A horizontal, non-reversed strip, so the first label sits at the left edge.
        rvLabel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvLabel.setAdapter(mLabelAdapter);
        mLabelAdapter.setOnItemClickListener(this);
        //添加自定义间距
        rvLabel.addItemDecoration(new LabelSpacingDecoration());

        // Tapping re-requests page 1 only for network-type empty states (see EmptyRetryListener).
        mEmptyView.setOnClickListener(new EmptyRetryListener(this));
    }


    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    /**
     * Same page-1 request that the empty-view retry uses.
     */
    @Override
    protected void onNewLazyLoadData() {
        //请求数据
        mPresenter.getTopicPlazaInfo(1);
    }

    @Override
    public void responseTopicPlazaInfo(TopicPlazaInfo info) {
        //设置标题
        tvPlazaTitle.setText(getShowPlazaTitle(info.getMessages()));
        //设置数据可见性、赋值
        if (info.getTags() != null && !info.getTags().isEmpty()) {
            // With at least one tag, the empty view is hidden, the labels are replaced and the
            // first one is selected. Null or empty tags leave the empty view as it was and show no
            // list, although the title is still set.
            mEmptyView.setVisibility(View.GONE);
            mLabelAdapter.refreshItems(info.getTags(), true);
            //默认选择
            checkTopicLabel(0, info.getTags().get(0));
        }
    }

    @Override
    public void responseTopicPlazaInfoError(String error) {
        // NET_ERR is what makes a tap on the empty view retry.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.show(EmptyView.EmptyViewType.NET_ERR);
    }

    @Override
    public void onItemClick(Object entity, View view, int position) {
        // The label is looked up by the clicked adapter position, so it matches the highlighted
        // item.
        checkTopicLabel(position, mLabelAdapter.getContentItem(position));
    }


    /**
     * 选择标签
     *
     * @param position 当前label标签列表位置
     * @param label    选中的label
     */
    private void checkTopicLabel(final int position, TopicLabelInfo label) {
        //保存标签名字，用于更换热度的统计
        mCurrentLabel = label.getName();
        //更新适配器
        mLabelAdapter.checkTopicLabel(position);
        //切换fragment
        this.showFragment(label.getId(), label.getName());
        //统计
        EventTracker.getInstance().trackTopicClick("topic_yard_click"
                , mCurrentLabel
                , mSortBy == 1 ? "最热" : "最新"
                , "官方话题");
    }

    /**
     * 切换fragment
     */
    private void showFragment(int labelId, String labelName) {
        // Cached children are reused so a label's list is not rebuilt each time it is picked.
        BaseMainPageFragment fragment = mViewMap.get(labelId);
        // A new child gets its label id, name and the sort in effect when it is created, then is
        // cached under that id.
        if (fragment == null) {
            fragment = new TopicListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("topic_list_topic_label_id", labelId);
            bundle.putString("topic_list_topic_label_name", labelName);
            bundle.putInt("topic_list_sort_by", mSortBy);
            fragment.setArguments(bundle);
            mViewMap.put(labelId, fragment);
        }
        //fragment切换
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLastFragment != null) {
            ft.hide(mLastFragment);
        }
        // A cached child is already in the container and is only shown; a new one is added with
        // its label id as tag.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(2131296855, fragment, String.valueOf(labelId));
        }
        // Nothing is committed if the activity is finishing; otherwise the commit tolerates saved
        // state and runs at once, so the child is attached before it is told to show and re-sort
        // below.
        if (!getActivity().isFinishing()) {
            ft.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        // Set even when the commit was skipped. The sort is pushed each time, so a cached child
        // picks up a sort chosen while it was hidden.
        mLastFragment = fragment;
        mLastFragment.showFragment();
        ((TopicListFragment) mLastFragment).changeTopicListSortBy(mSortBy);
    }


    /**
     * 设置切换属性
     *
     * @param sex 0、最新 1、最热
     */
    @Override
    public void select(String sex) {
        //其他取值保持当前排序
        switch (sex) {
            // Switch value "0" maps to sort 2 (newest) and "1" to sort 1 (hottest). Only the
            // visible child is told; hidden cached children get the new sort when they are next
            // shown.
            case "0":
                mSortBy = 2;//最新
                break;
            case "1":
                mSortBy = 1;//最热
                break;
        }
        //刷新数据
        if (mLastFragment != null) {
            ((TopicListFragment) mLastFragment).changeTopicListSortBy(mSortBy);
        }
        //统计
        EventTracker.getInstance().trackTopicClick("topic_yard_click"
                , mCurrentLabel
                , mSortBy == 1 ? "最热" : "最新"
                , "官方话题");
    }

    /**
     * 随机取一条标题
     */
    private String getShowPlazaTitle(List<String> names) {
        // Returns an empty title for a null or empty list; otherwise it picks a random entry, for
        // example an index from 0 to 2 for three messages.
        String title = "";
        if (names != null && !names.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(names.size());
            title = names.get(index);
        }
        return title;
    }


    /**
     * 标签间距
     */
    class LabelSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Adds only left offsets: 16dp before the first label and 10dp between the others. A view
         * with no adapter position (-1) gets 10dp.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                //首项左间距
                outRect.left = NetworkUtils.dpToPx(16);
            } else {
                outRect.left = NetworkUtils.dpToPx(10);
            }
        }
    }

}
