/*
 * Adds to BookDetail the fields a board row needs. The fields that have only getters (boardId,
 * boardName, tags, rankInfo, rankInfoName, end) cannot be set through this class's methods. By
 * contrast, categoryName, popularity, online and context can also be written after construction.
 */
package com.ixneren.reader.index.entity;

import com.ixneren.readerapi.entity.BookDetail;

import java.util.List;

/**
 * A book as a board (recommend feed, board "more" list) shows it: the book fields plus the board
 * it belongs to, its popularity, tags and rank text.
 */
public class BoardBookInfo extends BookDetail {

    private String categoryName;
    private String popularity;
    private String online;
    private String itemSetId;
    private String sceneId;
    private String context;
    /**
     * The board id is an int here, while BillBoardAllInfo keeps its board id as a String.
     */
    private int boardId;
    private String boardName;
    /**
     * May be null: unlike BoardInfo.getBooks, getTags returns the field as it is and does not
     * substitute an empty list.
     */
    private List<ReadBookTagInfo> tags;
    private String rankInfo;
    private String rankInfoName;
    /**
     * A new instance starts at false, which isEnd reports as not finished.
     */
    private boolean end;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public List<ReadBookTagInfo> getTags() {
        return tags;
    }

    public String getRankInfo() {
        return rankInfo;
    }

    public String getRankInfoName() {
        return rankInfoName;
    }

    /** True when the book is finished. */
    public boolean isEnd() {
        return end;
    }
}
