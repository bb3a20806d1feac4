/*
 * Toggles the thumb-up on one chapter comment. After the login checks, it flips the CommentBean's
 * status and count in place, updates that row's icon, count text and color through the holder, and
 * sends the new state to CommentManager. The row changes before the request is sent, and the
 * popup's doThumbupOrNoComment only shows a toast for the reply, so the displayed state does not
 * wait for the server.
 */
package com.ixneren.readerapi.comment.view;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

 class ThumbupClickListener implements View.OnClickListener {
    final ChapterCommentAdapter adapter;
    final CommentBean comment;
    final ChapterCommentAdapter.CommentViewHolder holder;
    ThumbupClickListener(ChapterCommentAdapter adapter, CommentBean comment, ChapterCommentAdapter.CommentViewHolder holder){
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.login_first_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AccountData account = GlobalApp.getInstance().getAccountData();
        // A positive account id replaces the adapter's mUserId, which is sent with the request and
        // used for the self label on later binds. An account with id 0 or below passes through
        // with mUserId unchanged.
        if (account != null && account.getId() > 0) {
            adapter.mUserId = String.valueOf(account.getId());
        } else {
            if (account == null) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }


        // Starts as true, so a status that matches neither constant sends a like without changing
        // the row.
        boolean isLike = true;
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
            // Liking adds one, so a count of 4 becomes 5.
            comment.setThumbUpCount(comment.getThumbUpCount() + 1);
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            holder.thumbIcon.setImageResource(R.drawable.ic_thumb_up);
            holder.thumbCount.setTextColor(adapter.mContext.getResources().getColor(R.color.thumb_highlight_color));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            // Unliking subtracts one but never goes below zero: 0 stays 0 and 5 becomes 4.
            comment.setThumbUpCount(comment.getThumbUpCount() > 0 ? comment.getThumbUpCount() - 1 : 0);
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            holder.thumbIcon.setImageResource(R.drawable.ic_thumb_up_normal);
            holder.thumbCount.setTextColor(adapter.mContext.getResources().getColor(R.color.date_color));
            isLike = false;
        }
        // Uses the same display rule as getView, so a negative count shows as 0.
        if (comment.getThumbUpCount() > 0) {
            holder.thumbCount.setText(String.valueOf(comment.getThumbUpCount()));
        } else {
            holder.thumbCount.setText(String.valueOf(0));
        }
        CommentManager.getInstance().thumbUp(isLike, String.valueOf(comment.getCommentId()), adapter.mUserId, comment.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
