/*
 * Receives expand and collapse status changes from the book description text view and takes no
 * action on them.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.reader.ui.view.widget.model.StatusType;

class ContentDescStatusListener implements ExpandableTextView.ExpandableTextListener {
    final BookDetailActivity.BookContentDescItem item;

    ContentDescStatusListener(BookDetailActivity.BookContentDescItem item) {
        this.item = item;
    }

    @Override
    public void onStatusChange(StatusType status) {
    }
}
