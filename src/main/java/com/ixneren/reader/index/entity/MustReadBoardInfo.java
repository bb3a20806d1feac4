/*
 * A serializable holder of one board. The id and short name describe the board, and books is the
 * list shown under it, stored and returned as the same reference with no copy.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The current must-read board of one side (1 boy, 2 girl) with its books.
 */
public class MustReadBoardInfo implements Serializable {
    private int id;
    private String shortName;
    private List<MustReadBookInfo> books;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<MustReadBookInfo> getBooks() {
        return books;
    }

    public void setBooks(List<MustReadBookInfo> books) {
        this.books = books;
    }

}
