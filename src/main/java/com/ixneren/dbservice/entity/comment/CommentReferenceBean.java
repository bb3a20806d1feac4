package com.ixneren.dbservice.entity.comment;

/** Name and text of the comment a reply quotes. */
public class CommentReferenceBean {

    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
