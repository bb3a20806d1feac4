package com.ixneren.reader.ui.msgcenter;

import com.widget.guideview.GuideBuilder;

/**
 * Last step of the message-center guide; nothing follows it.
 */
class GuideStepThreeListener implements GuideBuilder.b_2 {

    final MessageCenterActivity activity;

    GuideStepThreeListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void onDismiss() {
    }
}
