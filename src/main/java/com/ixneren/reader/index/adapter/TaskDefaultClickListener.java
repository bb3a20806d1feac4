/*
 * Handles the action button of a TaskDefaultAdapter row. A task whose daily count is used up only
 * shows a toast; otherwise a status-0 task is opened and a status-1 task has its reward claimed.
 * The button text then goes to EventTracker and the click to Sensors Data.
 */
package com.ixneren.reader.index.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 默认的点击事件
 */
class TaskDefaultClickListener implements View.OnClickListener {
    final TaskDefaultAdapter adapter;
    final TaskInfoBean.DataBean bean;
    final int position;

    TaskDefaultClickListener(TaskDefaultAdapter adapter, TaskInfoBean.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Conditions 11 and 4 with a residue count of 0 return before the switch and before
        // EventTracker, so only Sensors Data sees this click.
        if ((bean.getTaskCondition() == 11 || bean.getTaskCondition() == 4) && bean.getResidueCount() == 0) {
            ToastUtil.showToast2("今日次数已用完");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (bean.getStatus()) {
            case 0:
                // The adapter's context is cast to Activity, so the adapter must be built with
                // one.
                adapter.handleJumpData((Activity) adapter.mContext, bean.getId() + "", bean.getTaskUrl(), bean.getTaskNum(), bean.getTaskName(), bean.getTasktype(), bean.getTaskCondition(), bean.getTaskAward(), position);
                break;
            case 1:
                // Under condition 11, a status-1 task is opened again rather than claimed;
                // finishTask also receives the task condition.
                if (bean.getTaskCondition() != 11) {
                    adapter.finishTask(position, GlobalApp.getInstance().getUserId() + "", bean, bean.getTaskCondition());
                } else {
                    adapter.handleJumpData((Activity) adapter.mContext, bean.getId() + "", bean.getTaskUrl(), bean.getTaskNum(), bean.getTaskName(), bean.getTasktype(), bean.getTaskCondition(), bean.getTaskAward(), position);
                }
                break;
        }
        // The view must be a TextView, since its text becomes the event label.
        EventTracker.getInstance().trackEvent("task_button_click", bean.getTaskName(), ((TextView) view).getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
