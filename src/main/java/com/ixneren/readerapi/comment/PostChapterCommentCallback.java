/*
 * Exit-confirm listener for the chapter comment screen: confirming finishes the activity it was
 * built with, and cancelling leaves it open.
 */
package com.ixneren.readerapi.comment;

import com.ixneren.reader.ui.dialog.SampleConfirmDialog;

/**
 * 章末评论退出确认弹窗回调
 */
class PostChapterCommentCallback implements SampleConfirmDialog.ConfirmListener {
    final PostChapterCommentActivity activity;

    PostChapterCommentCallback(PostChapterCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
