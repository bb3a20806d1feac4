package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One topic of a board: id, name and its mark (1 hot, 2 new, else none).
 */
public class TopicInfo implements Serializable {

    private String topicId;
    private String topicName;
    private int type;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getType() {
        return type;
    }
}
