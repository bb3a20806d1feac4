/*
 * Builds the message center's tab strip from the activity's state. tabTitleList gives the tab
 * count and the text of each title. normalColor and selectedColor color the titles and the
 * indicator line. A tap on a title moves the activity's viewPager to that index.
 */
package com.ixneren.reader.ui.msgcenter;

import android.content.Context;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The tab titles of the message center (one per tab title of the activity) with a line under the
 * selected one; tapping a title shows its page.
 */
class MessageTabNavigatorAdapter extends CommonNavigatorAdapter {

    final MessageCenterActivity activity;

    MessageTabNavigatorAdapter(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows tabTitleList, so the list should hold one title per pager page.
        return activity.tabTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(activity.tabTitleList.get(index));
        titleView.setNormalColor(activity.normalColor);
        titleView.setSelectedColor(activity.selectedColor);
        // index is final and captured, so each title switches to its own page; tapping title 1
        // calls setCurrentItem(1).
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below rather than the width of the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Converted from dp, so the line stays 20 by 3 dp on any screen density.
        indicator.setLineWidth(NetworkUtils.dpToPx(20));
        indicator.setLineHeight(NetworkUtils.dpToPx(3));
        indicator.setColors(activity.selectedColor);
        return indicator;
    }
}
