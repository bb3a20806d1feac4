/*
 * Adds a searched book to the topic's selection on tap. Books already in addBookTopicList are
 * refused, as is any book once the list holds 8. Otherwise the id is recorded, the book's fields
 * are copied into a CommentBooksBean, and the bean is posted as an AddBookEvent on the event bus.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.EventBus.EventBus;
import com.ixneren.topic.event.AddBookEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SearchBookAddListener implements View.OnClickListener {
    private final TopicAddBookActivity.SearchBookCommentListItem item;
    private final SearchBookItem book;
    private final TextView view;

    SearchBookAddListener(TopicAddBookActivity.SearchBookCommentListItem item, SearchBookItem book, TextView view) {
        this.item = item;
        this.book = book;
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The duplicate check comes first, so tapping an already added book at the cap still shows
        // the already-added toast, not the limit toast.
        if (item.addBookTopicList.contains(book.getBookId())) {
            ToastUtil.showToast2("已添加");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // With 8 ids the ninth book is refused; with 7 ids one more still fits.
        if (item.addBookTopicList.size() >= 8) {
            ToastUtil.showToast2("最多只能添加8本书");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // this.view is the TextView given at construction and is disabled to block repeat adds.
        // The click parameter of the same name is what gets tracked.
        this.view.setEnabled(false);

        item.addBookTopicList.add(book.getBookId());
        CommentBooksBean bean = new CommentBooksBean();
        bean.setBookId(book.getBookId());
        bean.setCover(book.getCover());
        bean.setBookName(book.getName());
        bean.setAuthorName(book.getAuthor());
        bean.setCategoryName(book.getCategoryName());
        bean.setStatus(book.getStatus());
        EventBus.getDefault().post(new AddBookEvent(bean));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
