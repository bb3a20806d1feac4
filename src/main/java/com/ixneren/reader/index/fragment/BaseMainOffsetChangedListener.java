/*
 * Reacts to app bar scroll offsets for a BaseMainPageFragment. It records the newest offset in the
 * host and passes it to the host's title-bar hook. It then resizes the host's status view so that
 * it fills the strip the title bar uncovers as it scrolls away. The host can take over that
 * resizing through onCustomerOffsetChanged.
 */
package com.ixneren.reader.index.fragment;

import android.os.Build;
import android.support.design.widget.AppBarLayout;

class BaseMainOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    final BaseMainPageFragment host;

    BaseMainOffsetChangedListener(BaseMainPageFragment fragment) {
        host = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset equal to the last one returns early, so repeated callbacks cause no new layout
        // pass.
        if (host.mLastOffset == verticalOffset) {
            return;
        }
        host.mLastOffset = verticalOffset;
        host.onTitleBarOffsetChanged(appBarLayout, verticalOffset);
        // Resizing needs a status view and API 19 or later, but the title-bar hook above has
        // already run either way.
        if (null == host.mStatusView || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // When this returns true, the host has handled the status view itself and the default
        // sizing is skipped.
        if (host.onCustomerOffsetChanged(verticalOffset)) {
            return;
        }
        // An offset of zero or more means the bar is fully expanded, so the status view shrinks to
        // zero height.
        if (verticalOffset >= 0) {
            host.mStatusLp.height = 0;
            host.mStatusView.requestLayout();
        } else {
            int offset = Math.abs(verticalOffset);
            if (host.showTitle()) {
                // Once the title has scrolled fully out, the offset is larger than its height and
                // the status height is left as it was.
                if (host.mTitleView.getHeight() >= offset) {
                    int visibleHeight = host.mTitleView.getHeight() - offset;
                    // Example: a 120 px title at offset -100 leaves 20 px visible, and with a
                    // status height of 60 the status view becomes 40 px.
                    if (visibleHeight <= host.mStatusHeight) {
                        host.mStatusLp.height = host.mStatusHeight - visibleHeight;
                        host.mStatusView.requestLayout();
                    }
                }
            }
        }
    }
}
