/*
 * Handles the reply to a reward-claim request from TaskDefaultAdapter. On a code of 0 it marks the
 * row at the captured position as status 2 and redraws it, records read tasks in TaskRecordHelper
 * and tells the adapter's listener. When type is 1 it also sets the app-wide task-completed flag.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EarnMoneyUtil.TaskRecordHelper;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONObject;

/**
 * 默认的回调
 */
class TaskDefaultCallback extends StringEncryptCallback {
    final TaskDefaultAdapter adapter;
    final int position;
    final TaskInfoBean.DataBean bean;
    /**
     * Only a value of 1 sets GlobalApp's task-completed flag on success.
     */
    final int type;

    TaskDefaultCallback(TaskDefaultAdapter adapter, int position, TaskInfoBean.DataBean bean, int type) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
        this.type = type;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        LogUtils.debug(TaskDefaultAdapter.TAG, result);
        // An empty or null body leaves the row unchanged.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // optInt returns 0 when "code" is missing, so a JSON object without it takes this
            // branch. Only then does the row show as claimed.
            if (0 == object.optInt("code")) {
                // The status is written to the list entry at position, not through bean, so
                // position must still index this task when the reply arrives.
                adapter.mDatas.get(position).setStatus(2);
                adapter.notifyItemChanged(position);
                if (bean.isReadTask()) {
                    TaskRecordHelper.updateTaskStatus(2, bean.getId());
                }
                if (adapter.mListener != null) {
                    adapter.mListener.getTaskSuccess(bean, "");
                }
                if (type == 1) {
                    GlobalApp.getInstance().setTaskCompleted(true);
                }
            }
        } catch (Exception e) {
        }
    }
}
