package com.ixneren.reader.ui.util;

import com.common.libraries.log.LogUtils;

/**
 * Progress of an earn task (a task page that pays for acting on ads): notes the task's event with
 * its state, type and source in the log, like ReadingStats does for reading rewards.
 */
public class TaskReportUtil {

    public static void reportTask(String taskId, int state, int type, String source) {
        LogUtils.debug("TaskReportUtil", "task " + taskId + " state " + state + " type " + type + " " + source);
    }
}
