/*
 * Sort switch listener for TopicMainSquareFragment.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.widget.BookCommentHotSwitch;
import com.common.libraries.log.LogUtils;

class TopicSquareSortListener implements BookCommentHotSwitch.HotSwitchListener {
    final TopicMainSquareFragment host;

    TopicSquareSortListener(TopicMainSquareFragment fragment) {
        host = fragment;
    }

    @Override
    public void select(String type) {
        if (null != host.currentFragment) {
            // Only type "1" sorts the current list by hot, and any other value sorts it by time.
            if (type.equals("1")) {
                host.currentFragment.setDataByHot();
            } else {
                host.currentFragment.setDataByTime();
            }
            // The type is saved under currentPosition for TopicPageChangeListener to restore, but
            // only while a current fragment exists.
            host.hashMap.put(host.currentPosition, type);
        }
        LogUtils.debug("TopicMainSquareFragment", "s----" + type);
    }
}
