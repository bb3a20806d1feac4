/*
 * Builds the tab strip for the magic indicator of TopicMainSquareFragment. It makes one
 * ScaleTransitionPagerTitleView per entry of mDataList and styles each with the host's text size
 * and colours. Each title moves the pager to its own index when clicked, and no indicator is
 * supplied.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;

import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;

class TopicTitleAdapter extends CommonNavigatorAdapter {

    final TopicMainSquareFragment host;

    TopicTitleAdapter(TopicMainSquareFragment fragment) {
        host = fragment;
    }

    @Override
    public int getCount() {
        // The count is read from mDataList each time it is asked for, so it follows that list's
        // current size.
        return host.mDataList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no indicator under the titles.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The index must be valid in mDataList, and getCount keeps it in range.
        simplePagerTitleView.setText(host.mDataList.get(index));
        simplePagerTitleView.setTextSize(host.mNorTextSize);
        simplePagerTitleView.setNormalColor(host.mNorTextColor);
        simplePagerTitleView.setSelectedColor(host.mPreTextColor);
        ViewEffectUtils.applyTextStyle(simplePagerTitleView);
        // Each title captures its own index, which is also the pager page it opens.
        simplePagerTitleView.setOnClickListener(new TopicTabClickListener(this, index));
        return simplePagerTitleView;
    }
}
