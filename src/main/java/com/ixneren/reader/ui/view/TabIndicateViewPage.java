/*
 * Builds a vertical widget: a row of equal-width title TextViews above a ViewPager, both kept in
 * step with the TabPageView list in pages. setTabViews fills pages, rebuilds the titles and
 * installs an adapter that shows each page's own view. A title tap and a swipe both end in select,
 * one through setCurremtItem and the other through the pager's onPageSelected. select recolors
 * every title, resumes the chosen page and reports its index to the listener.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles above a pager of TabPageViews. Tapping a title or swiping selects its page;
 * the selected title is highlighted, the page is told to resume and the listener hears the index.
 */
public class TabIndicateViewPage extends LinearLayout {

    /**
     * These are the title text colors for the selected tab and for the others, applied only in
     * select.
     */
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xff999999;

    public interface OnTabPageChangeListener {
        void onPageChanged(int index);
    }

    private final LinearLayout tabBar;
    private final ViewPager pager;
    private final List<TabPageView> pages = new ArrayList<>();
    private OnTabPageChangeListener listener;

    public TabIndicateViewPage(Context context) {
        this(context, null);
    }

    public TabIndicateViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        // The title row is 44 passed through NetworkUtils.dpToPx high; the pager below has height
        // 0 with weight 1, so it takes all the remaining height.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils.dpToPx(44)));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem calls both arrive here, so they share select's
                // highlighting, resume and listener call.
                select(position);
            }
        });
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    public void setOnTabPageChangeListener(OnTabPageChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the pages, one title each, with the page at index selected. */
    public void setTabViews(List<TabPageView> views, int index) {
        pages.clear();
        // pages is a copy of the caller's list and the adapter reads pages, so later edits to
        // views do not reach the pager.
        pages.addAll(views);
        tabBar.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            // Each click listener keeps its own index; a tap on the current title runs select
            // again through setCurremtItem's else branch.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(pages.get(i).getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurremtItem(position);
                }
            });
            tabBar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurremtItem(index);
    }

    public void setCurremtItem(int index) {
        // Out-of-range indexes are ignored and leave nothing highlighted; while pages is empty,
        // every index is out of range.
        if (index < 0 || index >= pages.size()) {
            return;
        }
        // ViewPager reports onPageSelected only when the item changes, so when the pager is
        // already on index, select is called directly. Without this, setTabViews(views, 0) with
        // the pager on item 0 would leave every title grey and page 0 never resumed.
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
        } else {
            select(index);
        }
    }

    public TabPageView getCurrView() {
        int index = pager.getCurrentItem();
        // This returns null when the current item has no page, as while pages is empty.
        return index < pages.size() ? pages.get(index) : null;
    }

    private void select(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        pages.get(index).resume();
        if (listener != null) {
            listener.onPageChanged(index);
        }
    }
}
