/*
 * Title bar listener for a BaseMainPageFragment whose title and action clicks do nothing. It only
 * holds a reference to its host.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BaseMainTitleBarListener extends TitleBarView.TitleBarListener {
    final BaseMainPageFragment host;

    BaseMainTitleBarListener(BaseMainPageFragment fragment) {
        host = fragment;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onActionClick(int showType) {
    }
}
