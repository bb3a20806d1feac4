package com.ixneren.reader.readercomment;

/** A further page of the chapter or paragraph comments: appended to the list. */
class NextPageCallback extends CommentPageCallback {

    NextPageCallback(ChapterListCommentDialog dialog) {
        super(dialog, false);
    }
}
