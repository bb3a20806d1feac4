/*
 * Moves the board layout's pager to the page fixed when the listener was built.
 */
package com.ixneren.reader.search;

import android.view.View;

/** A board tab: shows its page. */
class TabClickListener implements View.OnClickListener {
    private final SearchBoardLayout layout;
    private final int page;

    TabClickListener(SearchBoardLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // A tab only switches the pager's current item.
        layout.viewPager.setCurrentItem(page);
    }
}
