package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A tag shown on a board book (e.g. a category or a hot word).
 */
public class ReadBookTagInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
