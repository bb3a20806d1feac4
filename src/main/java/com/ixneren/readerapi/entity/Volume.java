package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.entity.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One volume of a book's table of contents: its chapters in reading order.
 */
public class Volume {

    private final List<Chapter> chapters = new ArrayList<>();

    public List<Chapter> getChapters() {
        return chapters;
    }
}
