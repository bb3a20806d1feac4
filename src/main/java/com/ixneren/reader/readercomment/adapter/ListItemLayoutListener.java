package com.ixneren.reader.readercomment.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once the comment text is laid out: a text longer than the item's collapsed line count is cut to
 * it and gets the "展开" button. Runs once per bind.
 */
class ListItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReaderCommentListItem item;
    final TextView content;
    final TextView viewMore;

    ListItemLayoutListener(ReaderCommentListItem item, TextView content, TextView viewMore) {
        this.item = item;
        this.content = content;
        this.viewMore = viewMore;
    }

    @Override
    public void onGlobalLayout() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (content.getLineCount() > item.mMaxCollapsedLines) {
            content.setMaxLines(item.mMaxCollapsedLines);
            viewMore.setVisibility(View.VISIBLE);
        }
    }
}
