package com.ixneren.reader.readercomment;

import com.ixneren.reader.readercomment.adapter.ReaderListMoreItem;

/** A tap on the list's footer loads the next page, while there is one. */
class ChapterListMoreClickListener implements ReaderListMoreItem.MoreItemClickListener {
    final ChapterListCommentDialog dialog;

    ChapterListMoreClickListener(ChapterListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMoreClicked() {
        if (dialog.hasMore) {
            dialog.loadNextPage(dialog.comments.size());
        }
    }
}
