/*
 * Handles the action button of one task row. A task whose daily count is used up is blocked;
 * otherwise the task is started or its reward is claimed through the holder's adapter. The button
 * text is then logged to EventTracker and the click to Sensors Data. The bean and position are
 * fixed when the listener is made at bind time.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TaskButtonClickListener implements View.OnClickListener {
    final MyTaskListAdatper.TaskItemViewHolder holder;
    final TaskInfoBean.DataBean bean;
    final int position;

    TaskButtonClickListener(MyTaskListAdatper.TaskItemViewHolder holder, TaskInfoBean.DataBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Task conditions 11 and 4 with no residue count left show the daily-limit toast and
        // return early, so EventTracker gets no event for this click.
        if ((bean.getTaskCondition() == 11 || bean.getTaskCondition() == 4) && bean.getResidueCount() == 0) {
            ToastUtil.showToast2("今日次数已用完");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Status 0 opens the task through handleJumpData, and status 1 claims the reward with
        // finishTask, except under condition 11, which opens the task again. Any other status does
        // nothing here but is still tracked.
        switch (bean.getStatus()) {
            case 0:
                holder.adapter.handleJumpData(holder.adapter.mContext, bean.getId() + "", bean.getTaskUrl(), bean.getTaskNum(), bean.getTaskName(), bean.getTasktype(), bean.getTaskCondition(), bean.getTaskAward(), position);
                break;
            case 1:
                if (bean.getTaskCondition() != 11) {
                    holder.adapter.finishTask(position, GlobalApp.getInstance().getUserId() + "", bean);
                } else {
                    holder.adapter.handleJumpData(holder.adapter.mContext, bean.getId() + "", bean.getTaskUrl(), bean.getTaskNum(), bean.getTaskName(), bean.getTasktype(), bean.getTaskCondition(), bean.getTaskAward(), position);
                }
                break;
        }
        // The clicked view must be a TextView, since its text is read as the event label.
        EventTracker.getInstance().trackEvent("task_button_click", bean.getTaskName(), ((TextView) view).getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
