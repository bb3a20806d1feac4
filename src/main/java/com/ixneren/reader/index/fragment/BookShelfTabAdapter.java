/*
 * Supplies the bookshelf's tab strip to the CommonNavigator. It makes one scaling title view for
 * each entry of ShelfTabManager.config.tabTitles and a single line indicator. Each title gets a
 * BookShelfTabClickListener bound to its index, and that listener switches the fragment's view
 * pager. Colors are read through the fragment's activity, so these views can only be built while
 * the fragment is attached.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.widget.magicindicator.b.b_2;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.zalratec.manager.ShelfTabManager;

class BookShelfTabAdapter extends CommonNavigatorAdapter {
    final BookShelfFragment fragment;

    @Override
    public int getCount() {
        // The tab count follows the config's title array, so the index passed to getTitleView
        // stays within 0 to length minus 1.
        return ShelfTabManager.config.tabTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(ShelfTabManager.config.tabTitles[index]);
        titleView.setTextSize(20.0f);
        // The normal color comes from a resource id held in the config, while the selected color
        // uses a fixed resource id.
        titleView.setNormalColor(this.fragment.getActivity().getResources().getColor(ShelfTabManager.config.tabNormalColor));
        titleView.setSelectedColor(this.fragment.getActivity().getResources().getColor(2131099713));
        ViewEffectUtils.applyTextStyle(titleView);
        titleView.setOnClickListener(new BookShelfTabClickListener(this, index, titleView));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY goes with the explicit line width set two lines below.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineHeight(b_2.a(context, 4.0d));
        linePagerIndicator.setLineWidth(b_2.a(context, 20.0d));
        linePagerIndicator.setRoundRadius(b_2.a(context, 4.0d));
        // The accelerating start and decelerating end make the indicator's two ends move at
        // different rates as it slides between tabs.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        linePagerIndicator.setColors(new Integer[]{this.fragment.getActivity().getResources().getColor(2131099871)});
        return linePagerIndicator;
    }

    BookShelfTabAdapter(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }
}
