/*
 * Handles the reply to a claim posted by TaskReadAdapter.finishTask. When the JSON code is 0 it
 * sets the row at the captured position to status 2 and redraws it. It also records read tasks in
 * TaskRecordHelper and calls the adapter's listener with the bean and an empty string.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.util.EarnMoneyUtil.TaskRecordHelper;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONObject;

class TaskReadCallback extends StringEncryptCallback {
    final TaskReadAdapter adapter;
    final int position;
    final TaskInfoBean.DataBean bean;

    TaskReadCallback(TaskReadAdapter adapter, int position, TaskInfoBean.DataBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        // A null or empty body changes nothing, so the tile keeps status 1 and can be tapped
        // again.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // optInt returns 0 when "code" is missing, so a JSON object without it takes this
            // branch. Only then does the row show as claimed.
            if (0 == object.optInt("code")) {
                // The position was captured when the claim was posted, so it must still point at
                // this task.
                adapter.mDatas.get(position).setStatus(2);
                adapter.notifyItemChanged(position);
                if (bean.isReadTask()) {
                    TaskRecordHelper.updateTaskStatus(2, bean.getId());
                }
                if (adapter.mListener != null) {
                    adapter.mListener.getTaskSuccess(bean, "");
                }
            }
        } catch (Exception e) {
        }
    }
}
