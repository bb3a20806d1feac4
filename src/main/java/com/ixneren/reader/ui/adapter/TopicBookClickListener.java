/*
 * Logs a click on one book of an official topic card with EventTracker, putting the card's book
 * count in the position name. It then passes the topic and the book to the card's listener when
 * one is set.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.TopicBookInfo;
import com.ixneren.reader.index.entity.TopicListInfo;
import com.ixneren.reader.util.EventTracker;

/** A tap on a book of a topic card: counted, then the card's listener opens the book. */
class TopicBookClickListener implements View.OnClickListener {
    private final TopicListCommonItem item;
    private final TopicListInfo info;
    private final TopicBookInfo book;
    private final int size;

    TopicBookClickListener(TopicListCommonItem item, TopicListInfo info, TopicBookInfo book, int size) {
        this.item = item;
        this.info = info;
        this.book = book;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        // Example: a card with 3 books logs "LIST_BOOK_3"; the event is sent even when no listener
        // is set.
        EventTracker.getInstance().trackEvent("RecommendedPositonClick", "", "", new String[]{"LIST_BOOK_" + size, "官方话题"});
        if (item.mListener != null) {
            // The third argument is fixed at 0, whichever book was tapped.
            item.mListener.onTopicBookClick(info, book, 0);
        }
    }
}
