/*
 * Gates replying to a comment on the comment detail page, with checks run in order. A missing
 * account shows a log-in toast. An account without a bound mobile number opens the binding dialog.
 * A comment with id 0 shows a toast saying it is still under review. Only after all three checks
 * pass is the reply callback invoked with the comment.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentReplyClickListener implements View.OnClickListener {
    final BookCommentDetailActivity.BookCommentDetailItem item;
    final CommentBean commentBean;

    CommentReplyClickListener(BookCommentDetailActivity.BookCommentDetailItem bookCommentDetailItem, CommentBean commentBean) {
        this.item = bookCommentDetailItem;
        this.commentBean = commentBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AccountData GetAccountData = GlobalApp.getInstance().getAccountData();
        if (GetAccountData == null) {
            ToastUtil.showToast2("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (!GetAccountData.isBind()) {
            // The item's context must be an Activity for this cast. The dialog gets the comment's
            // topic id and the comment-detail source label.
            BindMobileNumber.newInstanceWithSource(this.commentBean.getTopicId(), "5001", "1-1", "评论详情").show((Activity) this.item.context);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (this.commentBean.getCommentId() == 0) {
            ToastUtil.showToast2("评论正在审核中，请稍后回复");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            if (this.item.commentBack != null) {
                this.item.commentBack.onReplyClick(this.commentBean);
            }
            // Every branch ends with the analytics click report, so refused taps are counted too.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
