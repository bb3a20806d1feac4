/*
 * Toggles the like state of a comment on tap. For a logged-in user it flips the CommentBean's
 * status and count locally, restyles the icon and the count text and sends the change through
 * CommentManager. It then posts a CommentThumbupBean on the EventBus for subscribers. The bean and
 * views change before the request is made, so the screen does not wait on the server.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.comment.delegate.items.CommentDelegateItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentThumbupClickListener implements View.OnClickListener {
    final CommentBean commentBean;
    final TextView thumbCount;
    final ImageView thumbIcon;
    final CommentDelegateItem headerItem;

    CommentThumbupClickListener(CommentDelegateItem bookCommentHeaderItem, CommentBean commentBean, ImageView imageView, TextView textView) {
        this.headerItem = bookCommentHeaderItem;
        this.commentBean = commentBean;
        this.thumbIcon = imageView;
        this.thumbCount = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        String uaccid;
        // This flag stays false unless the unliked branch runs, and it sets both the event report
        // and the like-or-unlike flag sent to the server.
        boolean thumbUp = false;
        // A user who is not logged in skips all of this and gets a toast from a string resource.
        if (NetworkUtils.isLoggedIn()) {
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            // A null account stops with a toast, while a non-null account with an id of 0 or below
            // goes on with an empty account id.
            if (accountData != null && accountData.getId() > 0) {
                uaccid = String.valueOf(accountData.getId());
            } else if (accountData == null) {
                ToastUtil.showToast2("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                uaccid = "";
            }
            // The status is compared against both constants, and a status equal to neither leaves
            // the bean and views untouched.
            if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == this.commentBean.getThumbUpStatus()) {
                this.commentBean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
                this.commentBean.setThumbUpCount(this.commentBean.getThumbUpCount() + 1);
                this.thumbIcon.setImageResource(2131231049);
                this.thumbIcon.setColorFilter(this.headerItem.context.getResources().getColor(2131100075));
                this.thumbCount.setTextColor(this.headerItem.context.getResources().getColor(2131099974));
                thumbUp = true;
            } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == this.commentBean.getThumbUpStatus()) {
                this.commentBean.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
                // The count never drops below zero: 0 stays 0 and 5 becomes 4.
                this.commentBean.setThumbUpCount(this.commentBean.getThumbUpCount() > 0 ? this.commentBean.getThumbUpCount() - 1 : 0);
                this.thumbIcon.setImageResource(2131231051);
                this.thumbCount.setTextColor(this.headerItem.context.getResources().getColor(2131099838));
                this.thumbIcon.setColorFilter(this.headerItem.context.getResources().getColor(2131099958));
            }
            if (thumbUp) {
                // Only likes are reported, not unlikes, and the header's context must be a
                // TopListActivity for this cast.
                EventTracker.getInstance().trackCommentEvent("favoriteComment", "", ((TopListActivity) this.headerItem.context).topicName, this.commentBean.getUser().getId() + "");
            }
            CommentManager.getInstance().thumbUp(thumbUp, String.valueOf(this.commentBean.getCommentId()), uaccid, this.commentBean.getTopicId());
            // The count text is taken from the updated bean in both branches.
            this.thumbCount.setText(String.valueOf(this.commentBean.getThumbUpCount()));
            RxObject rxObject = new RxObject();
            // The event carries the comment id as a string, the same form passed to thumbUp above.
            rxObject.setBean(new CommentThumbupBean(String.valueOf(this.commentBean.getCommentId()), thumbUp));
            EventBus.getDefault().post(rxObject);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        ToastUtil.showToast(2131690323);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
