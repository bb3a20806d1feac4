/*
 * Reacts to a submitted rating on the comment header by routing on account state. With no account,
 * a toast is shown and nothing else happens. An account without a bound mobile number gets the
 * bind-number dialog. A bound account opens BookCommentPublishActivity with the chosen rating. The
 * dialog and the publish screen share the same referer string.
 */
package com.ixneren.reader.ui;

import android.app.Activity;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.RatingBarView;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookDetail;

class BookCommentPublishListener implements RatingBarView.OnRatingListener {
    final BookCommentListActivity.BookCommentHeaderItem headerItem;
    final BookDetail bookDetail;

    BookCommentPublishListener(BookCommentListActivity.BookCommentHeaderItem headerItem, BookDetail bookDetail) {
        this.headerItem = headerItem;
        this.bookDetail = bookDetail;
    }

    @Override
    public void onRatingSubmit(Object rating, int ratingValue) {
        // For example, a book id of 123 gives the referer book_123.
        String referer = "book_" + bookDetail.getBookId();
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            ToastUtil.showToast2("");
            return;
        }
        if (!accountData.isBind()) {
            BindMobileNumber bindMobileNumber = BindMobileNumber.newInstanceWithSource(referer,
                    "5001", "1-1", "");
            // The header item's context is cast to Activity, so the header must have been built
            // with an Activity context.
            bindMobileNumber.show((Activity) headerItem.context);
        } else {
            // ratingValue is the last argument, so the publish screen receives the score the user
            // picked. The comment, sort and function types are fixed to book, hot and detail.
            headerItem.context.startActivity(BookCommentPublishActivity.buildIntent(headerItem.context, bookDetail.getBookId(),
                    Integer.parseInt("1"), CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value,
                    CommentConstants.FUN_TYPE.DETAIL_TYPE.value, referer, "", "", "", bookDetail.getName(), bookDetail.getAuthor(), "comment", ratingValue));
        }
    }
}
