/*
 * Guide-view callback that chains the guides. When this guide is dismissed it calls showGuideView3
 * with the fragment's msgContentLayout2.
 */
package com.ixneren.reader.index.fragment;

import com.widget.guideview.GuideBuilder;

class MyCenterGuideViewThreeListener implements GuideBuilder.b_2 {
    final MyCenterFragment fragment;

    MyCenterGuideViewThreeListener(MyCenterFragment myCenterFragment) {
        this.fragment = myCenterFragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
        this.fragment.showGuideView3(this.fragment.msgContentLayout2);
    }
}
