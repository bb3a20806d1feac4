package com.ixneren.reader.index.entity;

import java.util.ArrayList;
import java.util.List;

/** One module of a channel board page (BoardActivity): its id, title, type and the books it shows now. */
public class BoardInfo {

    private int id;
    private String name;
    private String type;
    private List<BoardBookInfo> books;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BoardType getType() {
        return BoardType.of(type);
    }

    public List<BoardBookInfo> getBooks() {
        return books == null ? new ArrayList<BoardBookInfo>() : books;
    }
}
