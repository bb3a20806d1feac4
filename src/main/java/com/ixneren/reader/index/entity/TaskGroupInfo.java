package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * One group of the welfare task list: groupType 1-4 picks the group icon, 5 is the
 * reading-minutes strip.
 */
public class TaskGroupInfo {
    private int groupType;
    private List<TaskInfoBean.DataBean> taskList;

    public int getGroupType() {
        return groupType;
    }

    public List<TaskInfoBean.DataBean> getTaskList() {
        return taskList;
    }
}
