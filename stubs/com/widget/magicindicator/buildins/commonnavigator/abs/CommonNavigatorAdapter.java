// Stands in for the tab indicator library's tab adapter (copied under this package).
package com.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title view of a tab; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn under the tabs (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
