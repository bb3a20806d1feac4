/*
 * Shows a row of tabs above a pager, with one tab and one list page for each non-null board group,
 * and opens a ranking route for the selected tab. setData is the entry point. For each group it
 * reuses or creates the indicator child and the RecyclerView page at the same compacted index,
 * then trims extra pages, hides extra tabs and refreshes the pager. The page map is one object
 * shared with the inner pager adapter, so its size is the page count the pager sees. selectTab
 * restyles the tabs and records the title that the rank button's click reads.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookBoardGroupInfo;
import com.ixneren.reader.index.entity.BookBoardInfo;
import com.ixneren.reader.index.entity.TopicInfo;
import com.ixneren.reader.index.view.AdjustHeightViewPager;
import com.ixneren.reader.index.view.IndicatorView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import kernel.dispatch.base.common.ActionDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab strip over a pager of per-group lists. One index is shared as the key for the indicator
 * child, the pageViews entry and the position among the non-null groups.
 */
public class SearchBoardLayout extends ConstraintLayout implements View.OnClickListener {
    AdjustHeightViewPager viewPager;
    private List<BookBoardGroupInfo> groups;
    /**
     * Text of the tab last styled as selected. onClick splits it into the ranking route's
     * parameters, and it stays null until selectTab first reaches an existing tab.
     */
    private String selectedTitle;
    /**
     * Makes the default-tab selection in setData happen once, on the first non-empty data set;
     * later calls keep the current page.
     */
    private boolean dataLoaded = false;

    private IndicatorView indicator;
    private TextView rankButton;

    private int tabSpacing;
    private int tabVerticalMargin;
    private int unselectedTextSize;
    private int selectedTextSize;

    /**
     * Keys run from 0 with no gaps, because setData binds pages at consecutive indices. The
     * trimming in setData relies on this when it removes the highest key first.
     */
    private Map<Integer, View> pageViews;
    private SearchViewPagerAdapter pagerAdapter;

    public SearchBoardLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.board_layout_search_board, this, true);
        // Tab gaps are converted from dp to pixels, while the two text sizes go to
        // TextView.setTextSize, whose default unit is sp.
        tabSpacing = NetworkUtils.dpToPx(29);
        tabVerticalMargin = NetworkUtils.dpToPx(10);
        unselectedTextSize = 14;
        selectedTextSize = 16;
        pageViews = new HashMap<>();
        initViews();
    }

    private void initViews() {
        indicator = findViewById(R.id.search_board_tab);
        rankButton = findViewById(R.id.search_board_tv_rank);
        viewPager = findViewById(R.id.search_board_view_pager);

        rankButton.setOnClickListener(this);
        // The adapter gets this same map instance, so pages added or removed by setData change its
        // count without copying.
        pagerAdapter = new SearchViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Walks every indicator child, including tabs hidden by setData. A page index with no child
     * leaves all tabs unselected and selectedTitle unchanged.
     */
    final void selectTab(int page) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            TextView view = (TextView) indicator.getChildAt(i);
            if (i == page) {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setTextColor(getContext().getResources().getColor(R.color.color_ff4639));
                view.setTextSize(selectedTextSize);
                // The highlight drawable is attached below the text; unselected tabs clear all
                // compound drawables.
                setTopIcon(view, R.drawable.default_board_indicator);
                selectedTitle = view.getText().toString();
            } else {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                view.setTextSize(unselectedTextSize);
                view.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_board_tv_rank) {
            // Titles of three characters or fewer do nothing. For a title such as ABCDE, rankType
            // becomes AB and type becomes CDE.
            if (!TextUtils.isEmpty(selectedTitle) && selectedTitle.length() > 3) {
                String rankType = selectedTitle.substring(0, 2);
                String type = selectedTitle.substring(2, selectedTitle.length());
                ActionDispatcher.dispatch(getContext(), "client://ranking?currentBookRankType=" + rankType + "&rankClassifyType=" + type + "&from=搜索-搜索排行");

                EventTracker.getInstance().trackClick("RecommendedPositonClick", "", "", "搜索排行", "搜索-搜索排行", "搜索页", "");
            }
        }
        // Runs for every click, whether or not the rank route was dispatched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null or empty input is ignored, and the previous tabs and pages stay. A null group gets no
     * tab and no page; the groups after it move up to fill its place.
     */
    public void setData(List<BookBoardGroupInfo> groupInfoList) {
        if (groupInfoList == null || groupInfoList.isEmpty()) {
            return;
        }
        this.groups = groupInfoList;
        // page counts only non-null groups, so a null at index 1 makes the group at index 2 use
        // tab and page 1.
        int page = 0;
        for (int i = 0; i < groups.size(); i++) {
            BookBoardGroupInfo group = groups.get(i);
            if (group != null) {
                addTab(group.getName(), page);
                bindPage(group.getBooks(), group.getTopics(), group.getType(), page);
                page++;
            }
        }
        // Drops pages left over from a longer earlier list, highest key first. With 4 old pages
        // and 2 groups now, it removes key 3 and then key 2.
        while (pageViews.size() > page) {
            pageViews.remove(pageViews.size() - 1);
        }
        // Extra tabs are hidden rather than removed, so addTab can reuse them and make them
        // visible again.
        for (int i = page; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setVisibility(View.GONE);
        }
        pagerAdapter.notifyDataSetChanged();
        if (!dataLoaded && groups != null && !groups.isEmpty()) {
            dataLoaded = true;
            int defaultBoardType = GlobalApp.getInstance().getDefaultBoardType();
            // A default board type of 0 opens the second page (index 1); any other value opens the
            // first.
            int defaultIndex = defaultBoardType == 0 ? 1 : 0;
            viewPager.setCurrentItem(defaultIndex);
            // Styles the default tab and records its title, so the rank button works before the
            // user changes tabs.
            selectTab(defaultIndex);
        }
    }

    private void bindPage(List<BookBoardInfo> books, List<TopicInfo> topics, int type, int page) {
        // An existing page is updated in place, and its adapter is cast to the class for the
        // current type, so a page index must keep the type it was created with.
        View view = pageViews.get(page);
        if (view == null) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            // Type 1 lists books and type 2 lists topics; any other type gets a page with no
            // adapter.
            switch (type) {
                case 1:
                    recyclerView.setAdapter(new SearchBookBoardAdapter(getContext(), books));
                    break;
                case 2:
                    recyclerView.setAdapter(new SearchTopicAdapter(getContext(), topics));
                    break;
                default:
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            pageViews.put(page, recyclerView);
        } else {
            RecyclerView recyclerView = (RecyclerView) view;
            switch (type) {
                case 1:
                    SearchBookBoardAdapter bookAdapter = (SearchBookBoardAdapter) recyclerView.getAdapter();
                    bookAdapter.setData(books);
                    break;
                case 2:
                    SearchTopicAdapter topicAdapter = (SearchTopicAdapter) recyclerView.getAdapter();
                    topicAdapter.setData(topics);
                    break;
                default:
            }
        }

    }

    private void setTopIcon(TextView textView, @DrawableRes int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        // setCompoundDrawables draws only drawables that already have bounds, so this one is sized
        // to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public void addTab(String title, int page) {
        // Reuses the indicator child at this index when one exists. Margins are set only on
        // creation, and the first tab gets no left gap.
        View childView = indicator.getChildAt(page);
        TextView textView;
        if (childView == null) {
            textView = new TextView(getContext());
            textView.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = page == 0 ? 0 : tabSpacing;
            params.bottomMargin = params.topMargin = tabVerticalMargin;
            indicator.addItemView(textView, params);
        } else {
            textView = (TextView) childView;
        }
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        // A new listener on each call binds the tab to its current page index.
        textView.setOnClickListener(new TabClickListener(this, page));
    }

    /**
     * getItemPosition is not overridden, so notifyDataSetChanged keeps pages that are already
     * attached. Their content still refreshes, because bindPage updates their adapters in place.
     */
    public class SearchViewPagerAdapter extends PagerAdapter {

        Map<Integer, View> pageViews;

        public SearchViewPagerAdapter(Map<Integer, View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews, and instantiateItem adds it again
            // when the pager returns to that position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
