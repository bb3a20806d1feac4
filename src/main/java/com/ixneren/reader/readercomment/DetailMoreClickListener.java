/*
 * Handles taps on a detail dialog's "more" item; each tap calls the dialog's loadCachedOrFetch
 * with offset 0.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.reader.readercomment.adapter.ReaderListMoreItem;

/**
 * 加载更多监听
 */
class DetailMoreClickListener implements ReaderListMoreItem.MoreItemClickListener {
    final ChapterDetailCommentDialog dialog;

    DetailMoreClickListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMoreClicked() {
        dialog.loadCachedOrFetch(0);
    }
}
