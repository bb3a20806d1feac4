package com.ixneren.reader.index.entity;

/**
 * One entry of the book stacks list: a board (type 10, a picture) or a category (type 11, a cover,
 * a name and a tag: 1 hot, 2 new, 3 updated), opened through its client:// action. Any other type
 * is the separator between runs of entries; position is the entry's place within its run.
 */
public class BookStacksInfo {
    private int id;
    private int type;
    private int position;
    private int tag;
    private String name;
    private String image;
    private String action;

    public BookStacksInfo(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }
}
