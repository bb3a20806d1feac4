package com.ixneren.dbservice.entity.comment;

import java.util.List;

/** One page of comments: {"code":0,"msg":..,"data":[CommentBean...],"count":N}. */
public class CommentItem {

    private int code;
    private String msg;
    private int count;
    private List<CommentBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** All comments under the topic key (not only this page). */
    public int getCount() {
        return count;
    }

    public List<CommentBean> getData() {
        return data;
    }
}
