package com.ixneren.reader.ui.view;

import android.app.Activity;

import com.ixneren.readerapi.common.CommentConstants;

/** The comments tab of a book's comment screen: the book's comments, most liked first. */
public class CommentListFragment extends CommentTabFragment {

    public CommentListFragment(Activity activity, String bookId, int index, String bookName, String author) {
        super(activity, bookId, index, bookName, author);
    }

    @Override
    public String getTitle() {
        return "书评";
    }

    @Override
    protected String getTopicId() {
        return "book_" + bookId;
    }

    @Override
    protected int getSortType() {
        return CommentConstants.SORT_TYPE.HOT_TYPE.value;
    }
}
