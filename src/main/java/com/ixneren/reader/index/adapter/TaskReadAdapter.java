/*
 * Shows reading-time tasks as tiles with an award, a number of minutes and a background picked by
 * status, and lets a tile in status 1 claim its reward. finishTask posts the claim only when
 * logged in. TaskReadCallback then writes status 2 into mDatas, redraws the row and calls
 * mListener. mDatas and mListener are package-visible so that callback can reach them.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

public class TaskReadAdapter extends RecyclerView.Adapter<TaskReadAdapter.TaskReadViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; setDatas replaces its contents rather than the list itself.
     */
    List<TaskInfoBean.DataBean> mDatas;
    TaskCallback mListener;

    public TaskReadAdapter(Context mContext) {
        this.mContext = mContext;
        this.mDatas = new ArrayList<>();
    }

    @Override
    public TaskReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskReadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_read_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskReadViewHolder holder, int position) {
        final TaskInfoBean.DataBean bean = mDatas.get(position);
        holder.awardText.setText(String.valueOf(bean.getTaskAward()));
        holder.durationText.setText(bean.getTaskAstrictCount() + "分钟");
        // The done icon is hidden first because holders are reused, and only status 2 shows it
        // again. An unknown status keeps whatever background and colors the reused view already
        // had.
        holder.completeIcon.setVisibility(View.GONE);
        // 0: not done yet, 1: reward can be claimed, 2: reward claimed
        switch (bean.getStatus()) {
            case 0:
                holder.layout.setBackgroundResource(R.mipmap.task_day_no_start);
                setBtnTextColor(holder.awardText, holder.statusText, mContext.getResources().getColor(R.color.font_color_1));
                break;
            case 1:
                holder.layout.setBackgroundResource(R.mipmap.task_day_in_complete);
                setBtnTextColor(holder.awardText, holder.statusText, mContext.getResources().getColor(R.color.F81E31));
                break;
            case 2:
                holder.layout.setBackgroundResource(R.mipmap.task_day_completed);
                setBtnTextColor(holder.awardText, holder.statusText, mContext.getResources().getColor(R.color.font_color_2));
                holder.completeIcon.setVisibility(View.VISIBLE);
                break;
        }
        // The bean and position are fixed at bind time. A tap claims only when status is 1 and the
        // condition is not 11; taps on other tiles are only reported to Sensors Data.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (bean.getStatus() == 1 && bean.getTaskCondition() != 11) {
                    finishTask(position, GlobalApp.getInstance().getUserId() + "", bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private void setBtnTextColor(TextView textView, TextView statusText, @ColorInt int color) {
        textView.setTextColor(color);
        statusText.setTextColor(color);
    }

    public void setDatas(List<TaskInfoBean.DataBean> list) {
        // The old rows are cleared before the copy, so a null list throws after the clear and
        // before notifyDataSetChanged.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when not logged in, so no callback runs and the tile keeps status 1. The uid is
     * sent as given, and bean.getId() becomes the taskId.
     */
    public void finishTask(final int position, String uid, final TaskInfoBean.DataBean bean) {
        if (NetworkUtils.isLoggedIn()) {
            HttpParams params = new HttpParams();
            params.put("appName", "jcyd", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getCnid(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            params.put("uid", String.valueOf(uid), new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            params.put("taskId", bean.getId() + "", new boolean[0]);
            // The request goes to the finish-task URL. TaskReadCallback holds this adapter, the
            // position and the bean so it can update that row on success.
            HttpClient.post(UrlManager.ApiUrls.getFinishTaskUrl().toString())
                    .params(params)
                    .execute(new TaskReadCallback(this, position, bean));
        }
    }

    /**
     * Looks up the tile's views once per inflated layout; the root layout of the tile is the view
     * that takes the click.
     */
    class TaskReadViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public TextView awardText;
        public TextView statusText;
        public TextView durationText;
        public ImageView completeIcon;

        public TaskReadViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.account_complete_day_task);
            awardText = itemView.findViewById(R.id.account_complete_day_award);
            statusText = itemView.findViewById(R.id.account_complete_day_status);
            durationText = itemView.findViewById(R.id.account_complete_day_task1);
            completeIcon = itemView.findViewById(R.id.account_daily_reading_complete_icon);
        }
    }

    /**
     * The listener is told after each successful claim; it may stay null, which the callback
     * checks.
     */
    public void setListener(TaskCallback listener) {
        mListener = listener;
    }
}
