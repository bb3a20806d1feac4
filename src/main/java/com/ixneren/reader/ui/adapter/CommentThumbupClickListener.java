/*
 * Toggles the current user's like on a comment in the user-center list. After a login check it
 * reads the comment's current thumb-up status and switches the icon and count colours. It then
 * logs the like or unlike, sends the request through CommentManager, and posts a
 * CommentThumbupBean on the EventBus. The bean's own status and count are not changed in this
 * method.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentThumbupClickListener implements View.OnClickListener {
    final UserCenterCommentAdapter adapter;
    final CommentBean commentBean;
    final ImageView thumbIcon;
    final TextView thumbCountView;
    final CommentBooksBean booksBean;

    CommentThumbupClickListener(UserCenterCommentAdapter adapter, CommentBean commentBean, ImageView thumbIcon, TextView thumbCountView, CommentBooksBean booksBean) {
        this.adapter = adapter;
        this.commentBean = commentBean;
        this.thumbIcon = thumbIcon;
        this.thumbCountView = thumbCountView;
        this.booksBean = booksBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Logged-out users get only a toast and the auto-track call. No views change and no
        // request is sent.
        if (NetworkUtils.isLoggedIn()) {
            AccountData account = GlobalApp.getInstance().getAccountData();
            String userId = "";
            // A positive account id becomes the userId sent with the request. An account whose id
            // is zero or negative skips the toast and continues with an empty userId; only a null
            // account stops here.
            if (account != null && account.getId() > 0) {
                userId = String.valueOf(account.getId());
            } else {
                if (account == null) {
                    ToastUtil.showToast2("请先登录！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // true means this tap adds a like. It stays false, which sends an unlike request, when
            // the status matches neither constant.
            boolean isThumbUp = false;

            // Not yet liked, so this tap likes it and the icon and count switch to the liked look.
            if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == commentBean.getThumbUpStatus()) {
                isThumbUp = true;
                thumbIcon.setImageResource(2131231049);
                thumbIcon.setColorFilter(adapter.context.getResources().getColor(2131099974));
                thumbCountView.setTextColor(adapter.context.getResources().getColor(2131099974));
            } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == commentBean.getThumbUpStatus()) {
                thumbIcon.setImageResource(2131231051);
                thumbIcon.setColorFilter(adapter.context.getResources().getColor(2131099958));
                thumbCountView.setTextColor(adapter.context.getResources().getColor(2131099838));
            }

            // Only a new like records the comment event. Missing book fields become empty strings,
            // but commentBean.getUser() must be non-null here.
            if (isThumbUp) {
                com.ixneren.reader.util.EventTracker.getInstance().trackCommentEvent("favoriteComment",
                        booksBean != null ? booksBean.getBookId() : "",
                        booksBean != null ? booksBean.getBookName() : "",
                        (booksBean != null && booksBean.getAuthorName() != null) ? booksBean.getAuthorName() : "",
                        "",
                        String.valueOf(commentBean.getCommentId()),
                        commentBean.getUser().getId() + "",
                        "书评");
                com.ixneren.reader.util.EventTracker.getInstance().trackPageButtonClick("center_page_button_click", adapter.isMySelf, "点赞");
            } else {
                com.ixneren.reader.util.EventTracker.getInstance().trackPageButtonClick("center_page_button_click", adapter.isMySelf, "取消点赞");
            }

            // The request carries the comment id, the userId worked out above and the topic id.
            // The views were changed before it runs, without waiting for any result.
            CommentManager.getInstance().thumbUp(isThumbUp, String.valueOf(commentBean.getCommentId()), userId, commentBean.getTopicId());

            // Subscribers receive the comment id and the new like flag wrapped in an RxObject.
            RxObject object = new RxObject();
            object.setBean(new CommentThumbupBean(String.valueOf(commentBean.getCommentId()), isThumbUp));
            EventBus.getDefault().post(object);
        } else {
            ToastUtil.showToast(2131690323);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
