/*
 * Callback interface: clickReward receives a task id, and the other two receive task data;
 * getTaskSuccess also receives an action string.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.index.entity.TaskInfoBean;

public interface TaskCallback {

    void clickReward(String taskId);

    void preNotificationTask(TaskInfoBean.DataBean dataBean);

    void getTaskSuccess(TaskInfoBean.DataBean dataBean, String action);
}
