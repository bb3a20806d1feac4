package com.ixneren.dbservice.entity.comment;

/** Event: the user liked (thumb true) or unliked a comment. */
public class CommentThumbupBean {

    private final String commentId;
    private final boolean thumb;

    public CommentThumbupBean(String commentId, boolean thumb) {
        this.commentId = commentId;
        this.thumb = thumb;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isThumb() {
        return thumb;
    }
}
