package com.ixneren.dbservice.entity;

import java.io.Serializable;

/**
 * One chapter of a book's catalogue: the server's chapter id and its title.
 */
public class Chapter implements Serializable {

    private String id;
    private String title;

    public Chapter(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /** The chapter id (the server's chapterId). */
    public String getI() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
