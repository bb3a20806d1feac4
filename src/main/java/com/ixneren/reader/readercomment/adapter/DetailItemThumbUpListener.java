/*
 * Toggles the like state of a comment on the detail screen. It updates the screen first: it flips
 * the status and count on the shared CommentBean and restyles the icon and count text for day or
 * night mode, and only then sends the new state to CommentManager. Two login checks gate it, first
 * NetworkUtils.isLoggedIn and then the cached AccountData. A new like also sends a
 * "favoriteComment" event through EventTracker with the row's book, chapter and paragraph data.
 * The count label is refreshed after the server call is issued, and every return path reports the
 * click to the analytics helper.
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

class DetailItemThumbUpListener implements View.OnClickListener {
    final ReaderCommentDetailItem item;
    final CommentBean comment;
    /**
     * Views of the owning row, restyled in place on each tap.
     */
    final ImageView thumbIcon;
    final TextView countText;

    DetailItemThumbUpListener(ReaderCommentDetailItem item, CommentBean comment,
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
        // Only a null account stops here. An account whose id is 0 or negative falls through, and
        // the request is sent with uid left as "".
        String uid = "";
        if (account == null || account.getId() <= 0) {
            if (null == account) {
                ToastUtil.showToast2("请先登录！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else {
            uid = String.valueOf(account.getId());
        }

        // up is the direction sent to the server. If the status matches neither constant, the bean
        // and views stay as they are and thumbUp is called with false.
        boolean up = false;
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
            // Example: a comment with 7 likes that is not liked becomes liked with 8.
            comment.setThumbUpCount(comment.getThumbUpCount() + 1);
            thumbIcon.setImageResource(R.drawable.comment_big_praise);
            // Night mode uses a fixed color literal and day mode uses the colorPrimary resource,
            // for both the icon and the count.
            thumbIcon.setColorFilter(item.isNight ? Color.parseColor("#004A8D") : item.context.getResources().getColor(R.color.colorPrimary));
            countText.setTextColor(item.isNight ? Color.parseColor("#004A8D") : item.context.getResources().getColor(R.color.colorPrimary));
            up = true;
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
            // Clamped at zero, so a liked comment showing 0 becomes unliked with 0, not -1.
            comment.setThumbUpCount(comment.getThumbUpCount() > 0 ? comment.getThumbUpCount() - 1 : 0);
            thumbIcon.setImageResource(R.drawable.comment_big_thumup);
            thumbIcon.setColorFilter(item.isNight ? Color.parseColor("#555555") : item.context.getResources().getColor(R.color.gray_55));
            countText.setTextColor(item.isNight ? Color.parseColor("#555555") : Color.parseColor("#666666"));
        }

        // The event fires only for a new like, never for a removal. A null comment.getUser() is
        // sent as an empty user id.
        if (up) {
            // Starts as "章评". Only the paragraph type switches it to "段评"; the chapter branch is
            // empty, so any other type also reports "章评".
            String type = "章评";
            if (item.commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
                type = "段评";
            } else if (item.commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            }
            EventTracker.getInstance().trackCommentEvent("favoriteComment", item.bookID, item.bookName,
                    "", "", String.valueOf(comment.getCommentId()), comment.getUser() == null ? "" : "" + comment.getUser().getId(), type,
                    item.chapterID, item.paraIndex, item.paraCommentID);

        }
        // 点赞或取消点赞  状态
        CommentManager.getInstance().thumbUp(up, String.valueOf(comment.getCommentId()), uid, comment.getTopicId());
        // Shows the count already written to the bean, for example 8 after the like above.
        countText.setText(String.valueOf(comment.getThumbUpCount()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
