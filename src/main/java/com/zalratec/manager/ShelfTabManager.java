package com.zalratec.manager;

import com.ixneren.reader.R;

/**
 * The tabs of the bookshelf and which one is shown: 0 all, 1 local, 2 finished, 3 offline.
 */
public class ShelfTabManager {

    public static final ShelfTabManager config = new ShelfTabManager();

    /** The tab shown now. */
    public int shelfType;
    public final String[] tabTitles = {"全部", "本地", "完结", "离线"};
    public final int tabNormalColor = R.color.shelf_tab_normal;
    /** Tabs do not switch while the shelf is in edit mode. */
    public boolean tabClickable = true;
}
