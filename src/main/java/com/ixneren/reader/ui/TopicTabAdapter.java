/*
 * Supplies tab titles for the topic center's navigator from the activity's mDataList, one per
 * entry, with no indicator. Each title carries the activity's text size and colours plus a click
 * listener that switches the ViewPager.
 */
package com.ixneren.reader.ui;

import android.content.Context;

import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

class TopicTabAdapter extends CommonNavigatorAdapter {
    final TopicUserCenterActivity activity;

    TopicTabAdapter(TopicUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mDataList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null leaves the navigator without an indicator under the tabs.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {

        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // getCount and getTitleView both read mDataList, so the list must stay unchanged between
        // the navigator's calls.
        titleView.setText(activity.mDataList.get(position));
        titleView.setTextSize(activity.mNorTextSize);
        titleView.setNormalColor(activity.mNorTextColor);
        titleView.setSelectedColor(activity.mPreTextColor);
        ViewEffectUtils.applyTextStyle(titleView);
        // Each title gets its own listener holding its position, so a tap selects the matching
        // page.
        titleView.setOnClickListener(new TabClickListener2(TopicTabAdapter.this, position));
        return titleView;
    }

}
