/*
 * Supplies the tab titles and the underline indicator for the book stack's magic indicator
 * navigator. The tab count and text come from the fragment's mStrings list, and text size and
 * colours come from its mNorTextSize, mNorTextColor and mPreTextColor fields, so those must be set
 * before the navigator asks for views. Each title view gets a click listener that switches the
 * fragment's ViewPager to that tab's index.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.widget.magicindicator.b.b_2;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class BookStackNavigatorAdapter extends CommonNavigatorAdapter {
    final BookStackFragment fragment;

    BookStackNavigatorAdapter(BookStackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of an exception; getTitleView has no such guard, so
        // it relies on the navigator never asking for an index at or beyond this count.
        return this.fragment.mStrings == null ? 0 : this.fragment.mStrings.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText((CharSequence) fragment.mStrings.get(index));
        titleView.setTextSize(fragment.mNorTextSize);
        titleView.setNormalColor(fragment.mNorTextColor);
        titleView.setSelectedColor(fragment.mPreTextColor);
        titleView.setPadding(b_2.a(context, 10.0D), 0, b_2.a(context, 10.0D), 0);
        ViewEffectUtils.applyTextStyle(titleView);
        // The index is captured separately for each title view, so every tab jumps to its own
        // page.
        titleView.setOnClickListener(new BookStackTabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the fixed width set by setLineWidth instead of sizing it to
        // the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(b_2.a(context, 4.0D));
        indicator.setLineWidth(b_2.a(context, 20.0D));
        indicator.setRoundRadius(b_2.a(context, 4.0D));
        // The two interpolators control how the start and end of the line move while pages scroll;
        // the end uses a deceleration factor of 2.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
        // Only one colour is passed, so the indicator looks the same under every tab.
        indicator.setColors(context.getResources().getColor(R.color.new_appTheme));
        return indicator;
    }
}
