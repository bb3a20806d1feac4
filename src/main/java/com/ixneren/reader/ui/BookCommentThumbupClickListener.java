/*
 * Toggles a like on a comment. It checks login and account state, then switches the icon and count
 * colors right away. When a like is being added, it logs an analytics event. It sends the change
 * through CommentManager and posts a CommentThumbupBean on the event bus for any subscribers. The
 * view update happens before the request is sent, and every exit path tracks the click.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.AnalyticsTracker;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookCommentThumbupClickListener implements View.OnClickListener {
    final BookCommentListActivity.BookCommentListItem listItem;
    final CommentBean comment;
    final ImageView thumbupIcon;
    final TextView thumbupCount;

    BookCommentThumbupClickListener(BookCommentListActivity.BookCommentListItem listItem,
                                    CommentBean comment,
                                    ImageView thumbupIcon,
                                    TextView thumbupCount) {
        this.listItem = listItem;
        this.comment = comment;
        this.thumbupIcon = thumbupIcon;
        this.thumbupCount = thumbupCount;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // When the user is not logged in, the login hint is shown and the method stops without
        // touching the comment or the views.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.IxneRen_login_before_comment_action);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // userId stays empty when an account exists but its id is not positive; the request is
        // still sent in that case.
        String userId = "";
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData != null && accountData.getId() > 0) {
            userId = String.valueOf(accountData.getId());
        } else if (null == accountData) {
            ToastUtil.showToast2("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // undo is true when the comment is currently not liked, so true here means a like is being
        // added. The same value goes unchanged to thumbUp and to the posted bean.
        boolean undo = CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus();
        // Adding a like shows the selected drawable with a white tint. Removing a like restores
        // the unselected drawable with gray colors. Any other status value leaves the views as
        // they are, but the request below is still made.
        if (undo) {
            thumbupIcon.setImageResource(R.drawable.ixneren_comment_item_selected2);
            thumbupIcon.setColorFilter(listItem.context.getResources().getColor(R.color.colorWhite));
            thumbupCount.setTextColor(listItem.context.getResources().getColor(R.color.color_a0a2a5));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
            thumbupIcon.setImageResource(R.drawable.ixneren_comment_item_unselected);
            thumbupIcon.setColorFilter(listItem.context.getResources().getColor(R.color.gray_d6d6d6));
            thumbupCount.setTextColor(listItem.context.getResources().getColor(R.color.gray_cccccc));
        }
        // Only adding a like is logged. The comment-user field is empty when the comment has no
        // user.
        if (undo) {
            AnalyticsTracker.getInstance().trackEvent("favoriteComment", listItem.bookID, listItem.bookName, listItem.bookAuthro, "",
                    comment.getCommentId() + "", comment.getUser() == null ? "" : comment.getUser().getId() + "", "");
        }
        // The comment's own status field and the count text are not changed here.
        CommentManager.getInstance().thumbUp(undo, comment.getCommentId() + "", userId, comment.getTopicId());
        RxObject rxObject = new RxObject();
        rxObject.setBean(new CommentThumbupBean(comment.getCommentId() + "", undo));
        EventBus.getDefault().post(rxObject);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
