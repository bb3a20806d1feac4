// Stands in for the tab indicator library's navigator (copied under this package): a row of tab
// titles from the adapter, scrollable unless in adjust mode (then the tabs share the width), with
// the adapter's indicator drawn over the row.
package com.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int currentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /** Adjust mode: all tabs share the width, no scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    /** Skim over: tabs passed while scrolling over several pages are not reported. */
    public void setSkimOver(boolean skimOver) {
        // This stub only stores the value and nothing reads it. In the library it stops the
        // reports for tabs passed over.
        this.skimOver = skimOver;
    }

    /** Where in the view the current tab is kept while scrolling (0 left .. 1 right). */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    private void build() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        titleContainer = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int k = 0; k < count; k++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), k);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        FrameLayout row = new FrameLayout(getContext());
        row.addView(titleContainer, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            row.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView = null;
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentIndex = Math.min(currentIndex, Math.max(0, count - 1));
        select(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null && titleContainer != null) {
            List<Rect> positions = new ArrayList<>();
            for (int k = 0; k < titleContainer.getChildCount(); k++) {
                View child = titleContainer.getChildAt(k);
                positions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            }
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(currentIndex, 0);
        }
    }

    /**
     * Only the indicator and the row's scroll follow the offset. The title views get no onEnter or
     * onLeave calls, which the library's navigator sends during a swipe so titles can blend
     * between their selected and normal looks.
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        if (scrollView != null && titleContainer != null && position < titleContainer.getChildCount()) {
            View tab = titleContainer.getChildAt(position);
            int target = (int) (tab.getLeft() + tab.getWidth() * positionOffset - scrollView.getWidth() * scrollPivotX
                    + tab.getWidth() / 2f);
            scrollView.scrollTo(Math.max(0, target), 0);
        }
    }

    public void onPageSelected(int position) {
        currentIndex = position;
        select(position);
        // The line (and the row) go to the selected tab at once, whether or not the pager reports scrolling.
        onPageScrolled(position, 0);
    }

    private void select(int position) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int k = 0; k < count; k++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(k);
            if (k == position) {
                title.onSelected(k, count);
            } else {
                title.onDeselected(k, count);
            }
        }
    }
}
