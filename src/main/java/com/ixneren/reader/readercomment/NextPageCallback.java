package com.ixneren.reader.readercomment;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.dbservice.entity.comment.CommentItem;

/** A further page of the chapter or paragraph comments: appended to the list. */
class NextPageCallback extends JsonCallback<CommentItem> {
    final ChapterListCommentDialog dialog;

    NextPageCallback(ChapterListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Response<CommentItem> response) {
        CommentItem item = response.body();
        if (item == null || item.getCode() != 0) {
            dialog.adapter.setFooterStatusLoadError();
            return;
        }
        if (item.getData() != null) {
            dialog.comments.addAll(item.getData());
        }
        CommentPageCallback.showPage(dialog, item.getCount());
    }

    @Override
    public void onError(Response<CommentItem> response) {
        dialog.adapter.setFooterStatusLoadError();
    }
}
