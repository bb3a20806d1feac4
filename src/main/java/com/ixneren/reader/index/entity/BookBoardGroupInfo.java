/*
 * Getters only. The books and topics lists can each be null, because nothing here defaults them
 * the way BoardInfo.getBooks does.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One board tab: type 1 lists books, type 2 lists topics.
 */
public class BookBoardGroupInfo implements Serializable {

    private String name;
    private int type;
    private List<BookBoardInfo> books;
    private List<TopicInfo> topics;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<BookBoardInfo> getBooks() {
        return books;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }
}
