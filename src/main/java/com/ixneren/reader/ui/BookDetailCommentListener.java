/*
 * Handles the write-comment tap on the book-detail page, reporting the tap to the event tracker
 * before any check. A logged-out user gets a login toast, and a user whose account is not bound
 * gets the BindMobileNumber dialog. A bound user is sent to the comment publishing screen for this
 * book, with hot sorting and the detail-page entry type.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;

class BookDetailCommentListener implements BookDetailActivity.CommentAdapterListItem.CommentClickListener {
    final BookDetailActivity activity;

    BookDetailCommentListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        EventTracker.getInstance().trackBookEvent(this.activity.mBookId, "5044", "1-1");
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            ToastUtil.showToast2("请先登录！");
        } else if (accountData.isBind()) {
            String topicTag = "book_" + this.activity.mBookId;
            // The publish screen opens only when a context and a non-empty book id exist; the
            // topic tag is "book_" plus the id, for example book_123.
            if (!(this.activity.mContext == null || TextUtils.isEmpty(this.activity.mBookId))) {
                this.activity.isNeedRemoveListener = false;
                com.ixneren.reader.util.AnalyticsTracker.getInstance().trackEvent("details_click", "1", "写评论", new String[]{this.activity.mBookId, this.activity.mBook.getName(), this.activity.mBook.getAuthor()});
                BookDetailActivity bookDetailActivity = this.activity;
                bookDetailActivity.startActivity(BookCommentPublishActivity.buildIntent(bookDetailActivity, this.activity.mBook.getBookId(), Integer.parseInt("1"), CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants.FUN_TYPE.DETAIL_TYPE.value, topicTag, "", "", "", this.activity.mBook.getName(), this.activity.mBook.getAuthor(), "book_details_page", 0));
            }
            // The transition override applies only when mContext is an Activity, and it uses the
            // same detail_comment_stay animation for both the entering and the leaving screen.
            if (this.activity.mContext instanceof Activity) {
                ((Activity) this.activity.mContext).overridePendingTransition(R.anim.detail_comment_stay, R.anim.detail_comment_stay);
            }
        } else {
            BindMobileNumber.newInstanceWithSource(this.activity.mBookId, "5001", "1-1", "图书详情").show(this.activity);
        }
    }
}
