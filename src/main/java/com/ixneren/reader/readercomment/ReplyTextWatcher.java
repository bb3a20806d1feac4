package com.ixneren.reader.readercomment;

/** Send is possible only while the input holds more than blanks. */
class ReplyTextWatcher extends com.ixneren.reader.ui.comment.view.ReplyTextWatcher {

    ReplyTextWatcher(ReaderCommentReplyDialog dialog) {
        super(dialog.sendButton);
    }
}
