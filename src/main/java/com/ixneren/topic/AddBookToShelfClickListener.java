/*
 * Click handler for a book shown in a topic reply header. It builds a ShelfBook from the comment's
 * book data, reports the add to analytics and hands the book to ShelfManager with a source tag. It
 * then disables the button, shows a toast and broadcasts the new ShelfBook through MessageCenter.
 */
package com.ixneren.topic;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddBookToShelfClickListener implements View.OnClickListener {
    final TextView addButton;
    final CommentBooksBean booksBean;
    final TopicReplyDetailActivity.BookCommentHeaderItem headerItem;

    AddBookToShelfClickListener(TopicReplyDetailActivity.BookCommentHeaderItem bookCommentHeaderItem, CommentBooksBean commentBooksBean, TextView textView) {
        this.headerItem = bookCommentHeaderItem;
        this.booksBean = commentBooksBean;
        this.addButton = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setAuthorName(this.booksBean.getAuthorName());
        shelfBook.setBookName(this.booksBean.getBookName());
        shelfBook.setBookImgUrl(this.booksBean.getCover());
        // Book type is stored twice, once as the enum's ordinal int and once as the enum itself,
        // and both name Type_IxneRen.
        shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        shelfBook.setBookId(this.booksBean.getBookId());
        // Last-read time is set to the moment of the tap, in epoch milliseconds.
        shelfBook.setLastReadTime(System.currentTimeMillis());
        shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
        shelfBook.setStatus(this.booksBean.getStatus());
        EventTracker.getInstance().trackAddShelf(shelfBook, "", "", "", "", "toDetails");
        ShelfManager.getInstance().addBook(shelfBook, "topic_detail_top");
        // Disabling the button stops this same view from taking a second tap and adding the book
        // again.
        this.addButton.setEnabled(false);
        this.addButton.setText("");
        ToastUtil.showToast2("" + this.booksBean.getBookName() + "\u300b\u5df2\u52a0\u5165\u4e66\u67b6");
        Message message = new Message();
        message.what = 519;
        message.arg1 = 0;
        // The broadcast carries the same ShelfBook instance that was just added, so receivers see
        // every field set above.
        message.obj = shelfBook;
        MessageCenter.sendMessage(message);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
