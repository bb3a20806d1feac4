package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Answer of the task list request: the task groups.
 */
public class BaseTaskInfo {
    private List<TaskGroupInfo> data;

    public List<TaskGroupInfo> getData() {
        return data;
    }
}
