/*
 * Guide-view callback that chains the guides. When this guide is dismissed it calls showGuideView2
 * with the fragment's topicAppartLayout2.
 */
package com.ixneren.reader.index.fragment;

import com.widget.guideview.GuideBuilder;

class MyCenterGuideViewTwoListener implements GuideBuilder.b_2 {
    final MyCenterFragment fragment;

    MyCenterGuideViewTwoListener(MyCenterFragment myCenterFragment) {
        this.fragment = myCenterFragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
        this.fragment.showGuideView2(this.fragment.topicAppartLayout2);
    }
}
