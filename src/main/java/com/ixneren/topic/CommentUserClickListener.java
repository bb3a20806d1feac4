/*
 * On a tap on a comment's user area, calls BookDetailLauncher with that user's id, logo and
 * nickname plus the two flags given at construction. item.context is cast to Activity, so it must
 * be one.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentUserClickListener implements View.OnClickListener {
    private final CommentDelegateItem item;
    private final CommentBean bean;
    private final boolean replyFlag;
    private final boolean topFlag;

    CommentUserClickListener(CommentDelegateItem item, CommentBean bean, boolean replyFlag, boolean topFlag) {
        this.item = item;
        this.bean = bean;
        this.replyFlag = replyFlag;
        this.topFlag = topFlag;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A missing user, or a user id of 0 or below, opens nothing. The click is tracked exactly
        // once on either path.
        if (bean.getUser() != null && bean.getUser().getId() > 0) {
            BookDetailLauncher.launch((Activity) item.context, bean.getUser().getId() + "", replyFlag, bean.getUser().getLogo(), bean.getUser().getNickName(), topFlag);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
