/*
 * Adds a shelf book to the topic's selection on tap, with the same rules as SearchBookAddListener.
 * Duplicate ids are refused and at most 8 books are allowed; otherwise the book is copied into a
 * CommentBooksBean and posted as an AddBookEvent.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.topic.event.AddBookEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ShelfBookAddListener implements View.OnClickListener {
    private final TopicAddBookActivity.BookCommentListItem item;
    private final ShelfBook book;
    private final TextView view;

    ShelfBookAddListener(TopicAddBookActivity.BookCommentListItem item, ShelfBook book, TextView view) {
        this.item = item;
        this.book = book;
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The duplicate check comes before the limit, so an already added book at the cap shows
        // the already-added toast.
        if (item.addBookTopicList.contains(book.getBookId())) {
            ToastUtil.showToast2("已添加");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // With 8 ids the ninth book is refused.
        if (item.addBookTopicList.size() >= 8) {
            ToastUtil.showToast2("最多只能添加8本书");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // this.view is the constructor's TextView, disabled after a successful add; the clicked
        // view parameter is the one tracked.
        this.view.setEnabled(false);
        item.addBookTopicList.add(book.getBookId());
        CommentBooksBean bean = new CommentBooksBean();
        bean.setBookId(book.getBookId());
        bean.setCover(book.getBookImg());
        bean.setBookName(book.getBookName());
        bean.setAuthorName(book.getAuthorName());
        // Unlike the search version, no category name is copied, so that field of the bean is not
        // set here.
        bean.setStatus(book.getStatus());
        EventBus.getDefault().post(new AddBookEvent(bean));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
