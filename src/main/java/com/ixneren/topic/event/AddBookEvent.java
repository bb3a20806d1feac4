package com.ixneren.topic.event;

import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.search.SearchBookItem;

/**
 * A book picked in the book picker (from the shelf or a search) to attach to a post; the post
 * screen adds it. The picker row's add button comes along.
 */
public class AddBookEvent {

    private final CommentBooksBean book;
    private final TextView addView;

    public AddBookEvent(CommentBooksBean book) {
        this(book, null);
    }

    public AddBookEvent(CommentBooksBean book, TextView addView) {
        this.book = book;
        this.addView = addView;
    }

    public AddBookEvent(SearchBookItem item, TextView addView) {
        this(toBook(item), addView);
    }

    private static CommentBooksBean toBook(SearchBookItem item) {
        CommentBooksBean book = new CommentBooksBean();
        book.setBookId(item.getBookId());
        book.setBookName(item.getName());
        book.setAuthorName(item.getAuthor());
        book.setCategoryName(item.getCategoryName());
        book.setStatus(item.getStatus());
        return book;
    }

    public CommentBooksBean getBook() {
        return book;
    }
}
