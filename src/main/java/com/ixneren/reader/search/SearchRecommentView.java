/*
 * Shows ranking cards side by side in a horizontal scroll view and logs a view event for each card
 * once it is shown. setRecommends builds one SearchRecommentChilDView per bean inside a horizontal
 * LinearLayout. The first two cards are logged at once, and onScrollChanged logs each later card
 * when scrolling reaches it. loadedFlags records which positions have been logged.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.ixneren.reader.search.bean.SearchRecommendBean;
import com.ixneren.reader.ui.view.CustomHorizontalScrollView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

/**
 * 搜索推荐排行
 */
public class SearchRecommentView extends CustomHorizontalScrollView {

    private static final String TAG = "SearchRecommentView";
    private Context context;
    private LinearLayout contentLayout;
    private int childWidth;
    private int horizontalPadding;
    private int itemMargin;
    private LinearLayout.LayoutParams childParams;
    private List<SearchRecommendBean> recommendList;
    private final SparseArray<Boolean> loadedFlags = new SparseArray<>();

    /**
     * Stays false until a non-empty list arrives, so onScrollChanged never reads recommendList
     * before it is set.
     */
    private boolean reportEnabled = false;

    public SearchRecommentView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        setHorizontalScrollBarEnabled(false);
        horizontalPadding = NetworkUtils.dpToPx(10);
        itemMargin = NetworkUtils.dpToPx(6);
        childWidth = NetworkUtils.getScreenSize().first * 2 / 3 - NetworkUtils.dpToPx(15);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentLayout, contentLP);

        setPadding(0, 0, 0, NetworkUtils.dpToPx(50));
    }

    public SearchRecommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchRecommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setRecommends(List<SearchRecommendBean> list) {
        // A null or empty list is ignored and the current cards stay.
        if (list == null || list.size() == 0) return;
        reportEnabled = true;
        this.recommendList = list;
        contentLayout.removeAllViews();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            childParams = new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The outer edges get horizontalPadding and the gaps between cards get itemMargin.
            // With three cards, the first has padding on its left, the second and third have
            // itemMargin on their left, and only the third has padding on its right.
            childParams.leftMargin = i == 0 ? horizontalPadding : itemMargin;
            childParams.rightMargin = i == size - 1 ? horizontalPadding : 0;

            SearchRecommentChilDView childView = new SearchRecommentChilDView(context);

            childView.setData(list.get(i));

            childView.setLayoutParams(childParams);

            contentLayout.addView(childView);
            // The first two cards start within the screen, so they are logged right away. The rest
            // start unflagged.
            if (i == 0) {
                loadedFlags.put(0, true);
                EventTracker.getInstance().logEvent("RecommendedPositonView", "", list.get(i).getName(),
                        new String[]{"搜索-搜索排行", "搜索页"});
            } else if (i == 1) {
                loadedFlags.put(1, true);
                EventTracker.getInstance().logEvent("RecommendedPositonView", "", list.get(i).getName(),
                        new String[]{"搜索-搜索排行", "搜索页"});
            } else {
                loadedFlags.put(i, false);
            }
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!reportEnabled) return;
        try {
            if (getScrollX() >= childWidth) {
                // Scrolling at least one card width counts the card after the scrolled-past ones
                // as shown. Example: childWidth 700 and scrollX 1450 give 1450/700 + 1 = 3, so the
                // fourth card is logged once and flagged.
                int position = getScrollX() / childWidth + 1;
                if (position < recommendList.size() && recommendList.get(position) != null && !loadedFlags.get(position)) {
                    loadedFlags.put(position, true);
                    EventTracker.getInstance().logEvent("RecommendedPositonView", "", recommendList.get(position).getName(), new String[]{"搜索-搜索排行", "搜索页"});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
