/*
 * When a comment on the detail screen changes or is deleted, saves the activity's current reply
 * list and its reply count to the comment cache under replyID.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCacheManager;

/**
 * 评论项监听器
 */
class CommentItemListener implements BookCommentDetailActivity.BookCommentDetailItem.ThumbListener {
    
    private final BookCommentDetailActivity activity;
    
    CommentItemListener(BookCommentDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCommentChanged(CommentBean commentBeanNew, boolean isDelete) {
        // The changed bean and the delete flag are not used; the whole list is saved as it now
        // stands in the activity.
        CommentCacheManager.getInstance().saveCache(activity.replyID, activity.commentBeanList, activity.commentBean.getReplyCount(), 1, true);
    }
}
