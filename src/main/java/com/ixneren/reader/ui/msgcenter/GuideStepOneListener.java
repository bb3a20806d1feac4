package com.ixneren.reader.ui.msgcenter;

import com.widget.guideview.GuideBuilder;

/**
 * First step of the message-center guide: when it is dismissed the second step is shown on the
 * footer.
 */
class GuideStepOneListener implements GuideBuilder.b_2 {

    final MessageCenterActivity activity;

    GuideStepOneListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
        activity.showGuide2(activity.footerView);
    }
}
