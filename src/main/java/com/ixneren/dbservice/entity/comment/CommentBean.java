package com.ixneren.dbservice.entity.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixneren.dbservice.entity.AccountData;

import java.util.List;

/**
 * One comment or reply as the server lists it (JSON names = the field names). topicId is the key
 * of what it comments on: "book_ID", "chapter_BOOK_CHAPTER", "para_BOOK_CHAPTER_N", "topic_ID",
 * "reply_COMMENTID". thumbUpStatus 1 = liked by the asking user. userLevel &gt; 0 shows a level
 * badge; 100 and 101 are card VIPs.
 */
public class CommentBean implements Parcelable {

    private long commentId;
    private String topicId;
    private String content;
    private String time;
    private AccountData user;
    private int replyCount;
    private int thumbUpCount;
    private int thumbUpStatus;
    private long replyToId;
    private int userLevel;
    private int topFlag;
    private int bestFlag;
    private int hotFlag;
    private int authorFlag;
    private int floorCount;
    private List<CommentBooksBean> books;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Display time ("刚刚" for one just written). */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AccountData getUser() {
        return user;
    }

    public void setUser(AccountData user) {
        this.user = user;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public int getThumbUpStatus() {
        return thumbUpStatus;
    }

    public void setThumbUpStatus(int thumbUpStatus) {
        this.thumbUpStatus = thumbUpStatus;
    }

    /** Id of the comment (or reply) this reply answers; 0 for none. */
    public long getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(long replyToId) {
        this.replyToId = replyToId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getTopFlag() {
        return topFlag;
    }

    /** 1 = marked as a fine (essential) comment. */
    public int getBestFlag() {
        return bestFlag;
    }

    /** 1 = marked as hot. */
    public int getHotFlag() {
        return hotFlag;
    }

    /** 1 = written by the book's author. */
    public int getAuthorFlag() {
        return authorFlag;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public List<CommentBooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<CommentBooksBean> books) {
        this.books = books;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), CommentBean.class);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
