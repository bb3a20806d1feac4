/*
 * Gates a tap on a comment before the item's reply callback sees it. With no account data it only
 * shows a login toast. An unbound account gets a bind-mobile dialog opened over the item's
 * context, which is cast to Activity. A comment whose ID is still 0 gets an under-review toast.
 * Only a comment that passes all three checks reaches commentBack, and only when that callback is
 * set.
 */
package com.ixneren.topic;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentBean comment;
    final TopicReplyDetailActivity.BookCommentDetailItem detailItem;

    CommentReplyClickListener(TopicReplyDetailActivity.BookCommentDetailItem item, CommentBean bean) {
        this.detailItem = item;
        this.comment = bean;
    }

    @Override
    public void onClick(View v) {
        AccountData doubanBean = GlobalApp.getInstance().getAccountData();
        if (doubanBean == null) {
            ToastUtil.showToast2("请先登录！");
            return;
        }
        if (!doubanBean.isBind()) {
            BindMobileNumber.newInstanceWithSource(
                    this.comment.getTopicId(), "5001", "1-1", "评论详情")
                    .show((Activity) this.detailItem.context);
            return;
        }

        // 尚未分配ID的评论仍在审核中
        if (this.comment.getCommentId() == 0) {
            ToastUtil.showToast2("评论正在审核中，请稍后回复");
            return;
        }

        if (this.detailItem.commentBack != null)
            this.detailItem.commentBack.onCommentClick(this.comment);
    }
}
