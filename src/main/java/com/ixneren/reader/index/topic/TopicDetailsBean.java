/*
 * Holds a parsed topic-details response as plain fields read through getters: the outer object
 * carries code and msg, DataBean the topic itself, and ItemsBean each vote option. Nothing in
 * these classes writes the fields after construction.
 */
package com.ixneren.reader.index.topic;

import java.util.List;

/**
 * A topic's details: {code, msg, data: {topicName, topicContent, avatar, userName, expired,
 * topicType (1 text, 2 PK), totalVoteNum, items [{id, name, voteNum}], giveVoteItemId (the
 * user's vote, 0 none), userId, topicCategory (1 topic, otherwise post)}}.
 */
public class TopicDetailsBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String topicName;
        private String topicContent;
        private String avatar;
        private String userName;
        private boolean expired;
        /**
         * topicType is a boxed Integer, so unlike the int fields it can be null when the value is
         * absent, and unboxing it without a check throws NullPointerException.
         */
        private Integer topicType;
        /**
         * totalVoteNum is public, boxed and has no getter, so callers read the field directly and
         * must allow for null.
         */
        public Integer totalVoteNum;
        private List<ItemsBean> items;
        /**
         * An int, so a missing value reads as 0, the same as no vote.
         */
        private int giveVoteItemId;
        private int userId;
        private int topicCategory;

        public String getTopicName() {
            return topicName;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The value is false when the field was never set.
         */
        public boolean getExpired() {
            return expired;
        }

        public Integer getTopicType() {
            return topicType;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getGiveVoteItemId() {
            return giveVoteItemId;
        }

        public int getUserId() {
            return userId;
        }

        public int getTopicCategory() {
            return topicCategory;
        }

        public static class ItemsBean {
            private int id;
            private String name;
            private int voteNum;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getVoteNum() {
                return voteNum;
            }
        }
    }
}
