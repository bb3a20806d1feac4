package com.ixneren.reader.util;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Helpers of the coin-earning tasks.
 */
public final class EarnMoneyUtil {

    private EarnMoneyUtil() {
    }

    /**
     * A screen whose ads pay a reading reward: the reward type (256 = coins for the ad) and amount.
     */
    public interface EarnMoneyCallback {
        int getRewardType();

        int getRewardAmount();
    }

    /**
     * A screen opened for an earning task: the task's type (256 = ad task) and id.
     */
    public interface EarnTaskHost {
        int getTaskType();

        String getTaskId();
    }

    /**
     * Local record of the reading tasks: the last known status of each task id (0 to do, 1
     * claimable, 2 claimed), kept in the app's preferences.
     */
    public static final class TaskRecordHelper {
        private static final String PREFS = "task_record";

        private TaskRecordHelper() {
        }

        public static void updateTaskStatus(int status, int taskId) {
            GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putInt("read_task_" + taskId, status).apply();
        }
    }
}
