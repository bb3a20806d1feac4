/*
 * Shows one book-stack channel as a vertical list of tabs on the left and a vertical pager of rank
 * pages on the right. onCreate reads the channel (a DataDTO) and an optional target tab name from
 * the arguments. onNewLazyLoadData subscribes mSimpleBookRankingsListener to BookRankingsManager
 * and requests rankings. setTabList turns the channel plus its ranking items into parallel lists
 * of left-list entries, titles and child fragments. setLeftIndex keeps the list, pager and child
 * on one position, setShowTab picks the first one, and the listener stays registered until
 * onDestroy.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ixneren.mvp.presenter.BookStackPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.BookRankingsLeftAdapter;
import com.ixneren.reader.index.adapter.CenterLayoutManager;
import com.ixneren.reader.index.adapter.TabPagerAdapter;
import com.ixneren.reader.index.entity.BookRankingsClassificationBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.ixneren.reader.ui.view.VerticalViewPager;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import reader.core.data.rank.BookRankingsManager;

import java.util.ArrayList;
import java.util.List;

public class BookStackAllContentFragment extends BaseMVPFragment<BookStackPresenter> {
    private VerticalViewPager viewPager;
    /**
     * Set once the fallback page view in setShowTab has been attempted, so that report is sent at
     * most once per instance.
     */
    private boolean hadReportSensor = false;

    /**
     * 是否有定向
     */
    private String mClassifyType;


    private List<Fragment> mFragments = new ArrayList<>();
    private BookRankingsManager.BookRankingsListener mSimpleBookRankingsListener = new BookStackTabsCallback(this);


    /**
     * -1 means nothing is selected yet, so the first setLeftIndex call is not skipped, even for
     * position 0.
     */
    private int lastSelectiton = -1;
    private RecyclerView mTabRanksLeftRecyclerView;
    private LinearLayoutManager mLayoutManager;
    BookRankingsLeftAdapter mBookRankingsLeftAdapter;
    /**
     * Guards setTabList so tabs and child fragments are built once per fragment instance; later
     * calls return at once.
     */
    private boolean hadLoad;
    /**
     * Left-list entries in display order: the channel DataDTO first when present, then the
     * channel's ItemBean rankings. stringList holds their names at the same positions and mStrings
     * the pager titles.
     */
    private List<Object> items;
    private List<Object> stringList;
    private ArrayList<String> mStrings;
    private BookStackClassificationBean.DataDTO dataCategory;

    /**
     * Handed to every child fragment built in setTabList.
     */
    BookStackRankChildFragment.PageSelectedListener customerOnPageChangeListener = new BookStackPageSelectedListener(this);

    private int index;
    private static final String TAG = "BookStackAllContentFrag";

    private String strTagNames;


    @Override
    protected int getLayoutID() {
        return R.layout.rank_tag_content_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }


    /**
     * Selects position everywhere at once: highlights it in the left adapter, scrolls the list to
     * it, informs the child at that index, moves the pager and tracks a page view named by channel
     * and tab. Repeating the current position returns early, so no duplicate page view is sent.
     * position indexes mFragments directly; this holds because setTabList builds exactly one
     * fragment for each items entry, since none of them is null.
     */
    final void setLeftIndex(int position) {
        if (lastSelectiton == position) {
            return;
        }
        lastSelectiton = position;
        mBookRankingsLeftAdapter.selectIndex(position);
        mTabRanksLeftRecyclerView.smoothScrollToPosition(position);
        // Every fragment built in setTabList is a BookStackRankChildFragment, so this cast holds.
        BookStackRankChildFragment bookRankChildFragment = (BookStackRankChildFragment) mFragments.get(position);
        bookRankChildFragment.setCurrentViewPagerPosition(position);
        viewPager.setCurrentItem(position);
        String tabName1 = mBookRankingsLeftAdapter.getItemNames(position);
        EventTracker.getInstance().trackPageView("nbookstore_page_view", strTagNames, tabName1);
    }

    /**
     * Builds the left list and pager from the ranking items BookRankingsManager holds for this
     * channel's name. It needs strTagNames from onCreate and the views from initView. It does
     * nothing without a channel name or after one successful build.
     */
    final void setTabList() {
        if (hadLoad) {
            return;
        }
        if (TextUtils.isEmpty(strTagNames)) {
            return;
        }
        // Only ItemBean entries are kept below; any other kind of object in the returned list is
        // dropped.
        List<Object> itemList = BookRankingsManager.getInstance().getTagItems(strTagNames);
        items = new ArrayList<>();
        stringList = new ArrayList<>();
        // The channel itself becomes the first entry, so with ranking items [Hot, New] the left
        // list reads [channel, Hot, New].
        if (dataCategory != null) {
            items.add(dataCategory);
            stringList.add(dataCategory.getName());
        }
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                BookRankingsClassificationBean.DataBean.ListBean.ItemBean itemBean = (BookRankingsClassificationBean.DataBean.ListBean.ItemBean) itemList.get(i);
                items.add(itemBean);
                stringList.add(itemBean.getName());
            }
        }
        hadLoad = true;
        mBookRankingsLeftAdapter.replaceAll(items);
        // Old pages are removed and the fragment list replaced before building, so a rebuild does
        // not mix old and new children.
        viewPager.removeAllViews();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<>();
        mStrings = new ArrayList<>();
        // Fragments are created in the same order as items, so left-list position, title and pager
        // page share one index.
        for (int i = 0; i < items.size(); i++) {
            Object bean = items.get(i);
            if (bean == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            if (bean instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                BookRankingsClassificationBean.DataBean.ListBean.ItemBean itemBean
                        = (BookRankingsClassificationBean.DataBean.ListBean.ItemBean) bean;
                bundle.putString("tagName", itemBean.getName());
                mStrings.add(itemBean.getName());
                bundle.putLong("bdId", itemBean.getBdid());
                bundle.putString("mFirstName", strTagNames);
                bundle.putInt("totalLeftCount", mBookRankingsLeftAdapter.getItemCount());//总数
                // Name of the following entry, handed to the child; the last entry gets an empty
                // string. For [channel, Hot, New]: channel gets Hot, Hot gets New, New gets "".
                String nextPageName = "";
                if (i + 1 < items.size()) {
                    Object nextPageObj = items.get(i + 1);
                    if (nextPageObj instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                        nextPageName = ((BookRankingsClassificationBean.DataBean.ListBean.ItemBean) nextPageObj).getName();
                    } else if (nextPageObj instanceof BookStackClassificationBean.DataDTO) {
                        nextPageName = ((BookStackClassificationBean.DataDTO) nextPageObj).getName();
                    }
                }
                bundle.putString("nextPageName", nextPageName);
                // Ranking entries open in BOOKRANK mode with their bdid under bdId.
                BookStackRankChildFragment differRankChildFragment = new BookStackRankChildFragment(customerOnPageChangeListener, "BOOKRANK");

                differRankChildFragment.setArguments(bundle);
                mFragments.add(differRankChildFragment);
            } else if (bean instanceof BookStackClassificationBean.DataDTO) {
                // The channel entry gets the whole DataDTO, its pindao id under bdId, and opens in
                // CATEGORY mode.
                bundle.putSerializable("data", dataCategory);
                mStrings.add(((BookStackClassificationBean.DataDTO) bean).getName());
                bundle.putString("tagName", ((BookStackClassificationBean.DataDTO) bean).getName());
                bundle.putLong("bdId", ((BookStackClassificationBean.DataDTO) bean).getPindaoId());
                bundle.putString("mFirstName", strTagNames);
                bundle.putInt("totalLeftCount", mBookRankingsLeftAdapter.getItemCount());//总数
                String nextPageName = "";
                if (i + 1 < items.size()) {
                    Object nextPageObj = items.get(i + 1);
                    if (nextPageObj instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                        nextPageName = ((BookRankingsClassificationBean.DataBean.ListBean.ItemBean) nextPageObj).getName();
                    } else if (nextPageObj instanceof BookStackClassificationBean.DataDTO) {
                        nextPageName = ((BookStackClassificationBean.DataDTO) nextPageObj).getName();
                    }
                }
                bundle.putString("nextPageName", nextPageName);
                BookStackRankChildFragment differRankChildFragment = new BookStackRankChildFragment(customerOnPageChangeListener, "CATEGORY");
                differRankChildFragment.setArguments(bundle);
                mFragments.add(differRankChildFragment);
            }
        }
        TabPagerAdapter bookStackAdapter = new TabPagerAdapter(getChildFragmentManager());
        bookStackAdapter.setFragments(mFragments);
        bookStackAdapter.setTitles(mStrings);
        viewPager.setAdapter(bookStackAdapter);
        viewPager.setOnPageChangeListener(new BookClickListener(this));
        // Runs only after mFragments and stringList are filled, which setShowTab checks before
        // selecting a target.
        setShowTab();
    }

    /**
     * Sets up the left list with a CenterLayoutManager and an empty BookRankingsLeftAdapter.
     * Entries arrive later through setTabList, and clicks go to BookStackRankItemClickListener.
     */
    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        mTabRanksLeftRecyclerView = findViewById(R.id.tab_rank_left_list);
        mLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mTabRanksLeftRecyclerView.setLayoutManager(mLayoutManager);
        mBookRankingsLeftAdapter = new BookRankingsLeftAdapter(getActivity());
        mTabRanksLeftRecyclerView.setAdapter(mBookRankingsLeftAdapter);
        mBookRankingsLeftAdapter.setOnItemClickListener(new BookStackRankItemClickListener(this));
    }


    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BookStackPresenter onCreatePresenter() {
        return null;
    }


    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    /**
     * Requires arguments with a non-null "data" DataDTO; "ClassifyType" is optional. The channel's
     * pindao name becomes strTagNames, the key for fetching its ranking items and the first label
     * of every page view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        dataCategory = (BookStackClassificationBean.DataDTO) arguments.getSerializable("data");
        mClassifyType = arguments.getString("ClassifyType");
        strTagNames = dataCategory.getPindaoName();
    }

    /**
     * Removes the listener added in onNewLazyLoadData so the manager stops calling back into this
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BookRankingsManager.getInstance().removeListener(mSimpleBookRankingsListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 懒加载
     */
    @Override
    protected void onNewLazyLoadData() {
        // The listener is registered before the request is made; a loading indicator is shown
        // meanwhile.
        BookRankingsManager.getInstance().addListener(mSimpleBookRankingsListener);
        showLoading();
        BookRankingsManager.getInstance().requestData(true);
    }

    /**
     * Picks the starting tab. With a target name and built lists, it selects the target's index in
     * stringList, or 0 when absent (indexOf's -1 is raised by Math.max). For example,
     * ["Fantasy","Hot","New"] with "New" selects 2, and setLeftIndex reports the view. Otherwise
     * the first title's view is reported once. A failing lookup is ignored and still marks it
     * done.
     */
    public void setShowTab() {
        index = 0;
        if (!TextUtils.isEmpty(mClassifyType) && viewPager != null && mFragments.size() > 0 && stringList.size() > 0) {
            int i = Math.max(stringList.indexOf(mClassifyType), 0);
            setLeftIndex(i);
            index = i;
        } else if (!hadReportSensor) {
            try {
                EventTracker.getInstance().trackPageView("nbookstore_page_view", strTagNames, mStrings.get(index));
            } catch (Exception e) {
            } finally {
                hadReportSensor = true;
            }
        }
    }
}
