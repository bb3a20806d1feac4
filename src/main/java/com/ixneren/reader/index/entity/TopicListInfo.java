/*
 * A holder of one topic card. Most fields can only be read, but thumbsUp and thumbsUpCount have
 * setters so a like can be shown on the card locally. The two are independent, so changing one
 * does not change the other and both must be set together. imagesList and bookList are returned as
 * the stored references.
 */
package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * One topic card of a plaza label: name and content, top and refined marks, images, books, the
 * type (2 PK with two option names and the participant total), likes and comment count.
 */
public class TopicListInfo {

    private String topicId;
    private String topicName;
    private String topicContent;
    private boolean topping;
    private boolean refining;
    private List<String> imagesList;
    private List<TopicBookInfo> bookList;
    /**
     * When this is 2 the card is a PK topic, and pkItemName1, pkItemName2 and totalVoteNum apply
     * to it.
     */
    private int topicType;
    private String pkItemName1;
    private String pkItemName2;
    private int totalVoteNum;
    private boolean thumbsUp;
    private int thumbsUpCount;
    private int commentCount;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public boolean isTopping() {
        return topping;
    }

    public boolean isRefining() {
        return refining;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public List<TopicBookInfo> getBookList() {
        return bookList;
    }

    public int getTopicType() {
        return topicType;
    }

    public String getPkItemName1() {
        return pkItemName1;
    }

    public String getPkItemName2() {
        return pkItemName2;
    }

    public int getTotalVoteNum() {
        return totalVoteNum;
    }

    public boolean isThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    /**
     * There is no bound check, so a count lowered below 0 is stored as is; callers undoing a like
     * must keep it in range.
     */
    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
