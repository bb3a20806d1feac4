package com.ixneren.reader.index.entity;

/** One label of the topic plaza: its id and name. */
public class TopicLabelInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
