package com.ixneren.reader.index.entity;

import java.io.Serializable;

/** The answer to a new topic: the topic as stored, now waiting for review. */
public class TopicPostBean implements Serializable {

    private long id;
    private String topicName;

    public String getTopicName() {
        return topicName;
    }
}
