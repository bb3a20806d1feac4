package com.ixneren.reader.ui.msgcenter;

import com.widget.guideview.GuideBuilder;

/**
 * Second step of the message-center guide: when it is dismissed the third step is shown on the
 * header.
 */
class GuideStepTwoListener implements GuideBuilder.b_2 {

    final MessageCenterActivity activity;

    GuideStepTwoListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
        activity.showGuide3(activity.headerView);
    }
}
