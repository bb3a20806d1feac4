/*
 * Toggles the like on a comment in the comment list. It flips the shared CommentBean's status and
 * count, restyles the row's icon and count text for day or night mode, and sets the count label
 * right away. After that it sends a "favoriteComment" event for new likes and sends the new state
 * to CommentManager. Two login checks gate the tap, NetworkUtils.isLoggedIn first and then the
 * cached AccountData, and each path reports the click to the analytics helper.
 */
package com.ixneren.reader.readercomment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ListItemThumbUpListener implements View.OnClickListener {
    final ReaderCommentListItem item;
    final CommentBean comment;
    final ImageView thumbIcon;
    /**
     * The row's views, changed in place so the list item updates without being rebound.
     */
    final TextView countText;

    ListItemThumbUpListener(ReaderCommentListItem item, CommentBean comment,
                            ImageView thumbIcon, TextView countText) {
        this.item = item;
        this.comment = comment;
        this.thumbIcon = thumbIcon;
        this.countText = countText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.network_not_login_comment_thumbup);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final AccountData account = GlobalApp.getInstance().getAccountData();
        String uid = "";
        // Stops only on a null account. An account with id 0 or less is let through and the
        // request goes out with uid "".
        if (account == null || account.getId() <= 0) {
            if (null == account) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else {
            uid = String.valueOf(account.getId());
        }

        // When the status is neither liked nor unliked, nothing visual changes and the server
        // still gets up == false.
        boolean up = false;
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            // Example: 3 not liked becomes 4 liked.
            comment.setThumbUpCount(comment.getThumbUpCount() + 1);
            thumbIcon.setImageResource(R.drawable.comment_big_praise);
            countText.setTextColor(item.isNight ? Color.parseColor("#004A8D") : item.context.getResources().getColor(2131099974));
            thumbIcon.setColorFilter(item.isNight ? Color.parseColor("#004A8D") : item.context.getResources().getColor(R.color.colorPrimary));
            up = true;
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            // Never below zero: 0 liked becomes 0 unliked.
            comment.setThumbUpCount(comment.getThumbUpCount() > 0 ? comment.getThumbUpCount() - 1 : 0);
            countText.setTextColor(item.isNight ? Color.parseColor("#555555") : item.context.getResources().getColor(R.color.gray_99));
            thumbIcon.setImageResource(R.drawable.comment_big_thumup);
            thumbIcon.setColorFilter(item.isNight ? Color.parseColor("#555555") : item.context.getResources().getColor(R.color.gray_55));
        }
        // The label is set before tracking and the server call, so it reflects the bean even if
        // the request fails.
        countText.setText(String.valueOf(comment.getThumbUpCount()));

        // Only new likes are tracked. A null comment.getUser() is sent as an empty user id.
        if (up) {
            // Defaults to "章评". Only the paragraph type changes it to "段评"; chapter and any other
            // type keep the default.
            String type = "章评";
            if (item.commentTYPE == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
                type = "段评";
            } else if (item.commentTYPE == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            }
            // Unlike the detail listener, this event includes the row's bookAuthro value in place
            // of an empty string.
            EventTracker.getInstance().trackCommentEvent("favoriteComment", item.bookID,
                    item.bookName, item.bookAuthro,
                    "", String.valueOf(comment.getCommentId()), comment.getUser() == null ? "" : "" + comment.getUser().getId(),
                    type, item.chapterID, item.paraIndex, item.paraCommentID);

        }
        // 点赞或取消点赞  状态
        CommentManager.getInstance().thumbUp(up, String.valueOf(comment.getCommentId()), uid, comment.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
