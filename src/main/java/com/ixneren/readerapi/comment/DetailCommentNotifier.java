package com.ixneren.readerapi.comment;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.common.CommentConstants;

import java.util.ArrayList;

/**
 * On the main thread: hands a loaded comment page to CommentRequestManager's listeners. A detail
 * page (FUN_TYPE.DETAIL_TYPE) goes to the detail and reply listeners, a hot or newest list to the
 * comment listeners. Success = an answer with code 0.
 */
class DetailCommentNotifier implements Runnable {

    final CommentRequestManager manager;
    final int sortType;
    final int funType;
    final boolean isFirstPage;
    final CommentItem item;

    DetailCommentNotifier(CommentRequestManager manager, int sortType, int funType, boolean isFirstPage, CommentItem item) {
        this.manager = manager;
        this.sortType = sortType;
        this.funType = funType;
        this.isFirstPage = isFirstPage;
        this.item = item;
    }

    @Override
    public void run() {
        boolean success = item != null && item.getCode() == 0;
        if (funType == CommentConstants.FUN_TYPE.DETAIL_TYPE.value) {
            synchronized (manager.detailListeners) {
                for (CommentRequestManager.DetailCommentListener listener : new ArrayList<>(manager.detailListeners)) {
                    listener.doGotCommentsForDetail(success, item);
                }
            }
            synchronized (manager.replyListeners) {
                for (CommentRequestManager.ReplyListener listener : new ArrayList<>(manager.replyListeners)) {
                    listener.onReplyLoaded(success, item);
                }
            }
        } else {
            synchronized (manager.commentListeners) {
                for (CommentRequestManager.CommentListener listener : new ArrayList<>(manager.commentListeners)) {
                    listener.onCommentsLoaded(success, item);
                }
            }
        }
    }
}
