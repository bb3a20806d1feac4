package com.ixneren.reader.index.entity;

import java.util.List;

/** The topic plaza: a few head lines (one is shown at random) and the labels. */
public class TopicPlazaInfo {

    private List<String> messages;
    private List<TopicLabelInfo> tags;

    public List<String> getMessages() {
        return messages;
    }

    public List<TopicLabelInfo> getTags() {
        return tags;
    }
}
