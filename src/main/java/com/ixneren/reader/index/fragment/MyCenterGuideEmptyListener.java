/*
 * Guide-view callback for MyCenterFragment in which both hooks do nothing, so dismissing this
 * guide triggers no further step.
 */
package com.ixneren.reader.index.fragment;

import com.widget.guideview.GuideBuilder;

class MyCenterGuideEmptyListener implements GuideBuilder.b_2 {
    final MyCenterFragment fragment;

    MyCenterGuideEmptyListener(MyCenterFragment myCenterFragment) {
        this.fragment = myCenterFragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
    }
}
