/*
 * Handles page titles that arrive through the JS command handler for a BaseMainPageWebFragment.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.view.JsCommandHandler;

class BaseMainPageWebTitleCallback extends JsCommandHandler {
    final BaseMainPageWebFragment host;

    BaseMainPageWebTitleCallback(BaseMainPageWebFragment fragment) {
        host = fragment;
    }

    @Override
    public void onTitleReceived(String title) {
        // A null or empty title leaves the title bar alone, and any other title hides its left
        // element while keeping its space.
        if (!TextUtils.isEmpty(title)) {
            host.mTitleView.setLeftVisibility(View.INVISIBLE);
        }
    }
}
