package com.ixneren.reader.ui.view;

import android.app.Activity;

import com.ixneren.readerapi.common.CommentConstants;

/** The replies tab of a book's comment screen: the replies under the book's comments, newest first. */
public class ReplyListFragment extends CommentTabFragment {

    public ReplyListFragment(Activity activity, String bookId, int index, String bookName, String author) {
        super(activity, bookId, index, bookName, author);
    }

    @Override
    public String getTitle() {
        return "回复";
    }

    @Override
    protected String getTopicId() {
        return "bookreply_" + bookId;
    }

    @Override
    protected int getSortType() {
        return CommentConstants.SORT_TYPE.TIME_TYPE.value;
    }
}
