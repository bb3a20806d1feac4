/*
 * Supplies the tab titles and the line indicator for the competitive fragment's MagicIndicator
 * navigator. The tab count and titles come from the fragment's mStrings, and text size and colors
 * come from its fields. Each title view gets a click listener that carries its own index. The
 * indicator is a fixed-size white rounded line that accelerates at its start edge and decelerates
 * at its end edge.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.widget.magicindicator.b.b_2;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class CompetitiveAllNavigatorAdapter extends CommonNavigatorAdapter {
    final CompetitiveAllFragment fragment;

    CompetitiveAllNavigatorAdapter(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs instead of throwing.
        return fragment.mStrings == null ? 0 : fragment.mStrings.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Normal and selected colors are read from the fragment at build time, so they must be set
        // before the navigator builds its tabs.
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(fragment.mStrings.get(index));
        simplePagerTitleView.setTextSize(fragment.mNorTextSize);
        simplePagerTitleView.setNormalColor(fragment.mNorTextColor);
        simplePagerTitleView.setSelectedColor(fragment.mPreTextColor);
        ViewEffectUtils.applyTextStyle(simplePagerTitleView);
        // The index is captured per view so a tap reports its own tab; the listener gets the
        // adapter to reach the fragment.
        simplePagerTitleView.setOnClickListener(new CompetitiveTabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed width set below rather than matching the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(b_2.a(context, 4));
        indicator.setLineWidth(b_2.a(context, 20));
        indicator.setRoundRadius(b_2.a(context, 4));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.WHITE);
        return indicator;
    }
}
