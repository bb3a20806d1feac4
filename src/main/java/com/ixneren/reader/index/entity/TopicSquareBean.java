package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One topic of the topic square and of my topics: id, name, content, the two PK opinions, the
 * creation time, the participant count as text, and the review state (1 or 4 in review, 2 passed,
 * 3 rejected, with the reviewer's opinion).
 */
public class TopicSquareBean implements Serializable {

    private Long id;
    private String topicName;
    private String topicContent;
    private String pk1name;
    private String pk2name;
    private String createTime;
    private String voteNumStr;
    private int topicState;
    private String auditOpinion;

    public Long getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getPk1name() {
        return pk1name;
    }

    public String getPk2name() {
        return pk2name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getVoteNumStr() {
        return voteNumStr;
    }

    public int getTopicState() {
        return topicState;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }
}
