/*
 * When a comment in the reply-detail list is thumbed up or down, saves the activity's whole
 * comment list and reply count to the comment cache, keyed by the reply id.
 */
package com.ixneren.topic;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCacheManager;

class CommentThumbBackListener implements TopicReplyDetailActivity.BookCommentDetailItem.ThumbCallback {
    private final TopicReplyDetailActivity activity;

    CommentThumbBackListener(TopicReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThumbClick(CommentBean bean, boolean isUp) {
        // The bean and isUp arguments are not read; the full list is saved each time.
        CommentCacheManager.getInstance().saveCache(activity.replyID, activity.commentBeanList, activity.commentBean.getReplyCount(), 1, true);
    }
}
