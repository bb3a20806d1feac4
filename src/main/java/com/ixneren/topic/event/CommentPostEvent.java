package com.ixneren.topic.event;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** A post was written under a topic: the topic page puts it at the top of its list. */
public class CommentPostEvent {

    private final CommentBean comment;
    private final int logId;

    public CommentPostEvent(CommentBean comment, int logId) {
        this.comment = comment;
        this.logId = logId;
    }

    public CommentBean getComment() {
        return comment;
    }
}
