/*
 * Binds each task bean to a row and gives its button a TaskDefaultClickListener built with this
 * adapter, the bean and its position; handleJumpData and the public finishTask are the actions a
 * row can lead to. Rows come only from setDatas, which replaces the whole list. Both network posts
 * build their common fields in taskParams; claim results go to TaskDefaultCallback, and the host
 * hears of reward and notification tasks through the TaskCallback from setListener.
 */
package com.ixneren.reader.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.libraries.util.NavigationHelper;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * The tasks of one welfare task group: name, description, coins, "已完成x/y" for counted tasks and
 * a button "去完成" (go: opens the task's target), "领取" (claim) or "已完成".
 */
public class TaskDefaultAdapter extends RecyclerView.Adapter<TaskDefaultAdapter.TaskViewHolder> {
    static final String TAG = "TaskDefaultAdapter";
    final Context mContext;
    /**
     * Owned by the adapter: setDatas copies the given list into it, so later changes to the
     * caller's list do not reach the rows.
     */
    final List<TaskInfoBean.DataBean> mDatas = new ArrayList<>();
    /**
     * May stay null; each use of it in this class checks for null first.
     */
    TaskCallback mListener;

    public TaskDefaultAdapter(Context context) {
        mContext = context;
    }

    public void setListener(TaskCallback listener) {
        mListener = listener;
    }

    public void setDatas(List<TaskInfoBean.DataBean> list) {
        // The given list must not be null; an empty list clears every row.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_default, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        TaskInfoBean.DataBean bean = mDatas.get(position);
        holder.name.setText(bean.getTaskName());
        holder.intro.setText(bean.getTastIntroduce());
        holder.award.setText("+" + bean.getTaskAward() + "金币");
        // Only tasks whose condition is 4, 11 or 12 show the count; for the others it is hidden,
        // though its text is still set below.
        boolean counted = bean.getTaskCondition() == 4 || bean.getTaskCondition() == 11 || bean.getTaskCondition() == 12;
        holder.progress.setVisibility(counted ? View.VISIBLE : View.GONE);
        // Done is the limit minus what remains: a limit of 5 with 2 left shows 已完成3/5.
        holder.progress.setText("已完成" + (bean.getTaskAstrictCount() - bean.getResidueCount()) + "/" + bean.getTaskAstrictCount());
        // Status 2 comes before everything else; status 1 shows 领取 except for condition 11, which
        // falls through to 去完成 like any other status.
        if (bean.getStatus() == 2) {
            holder.button.setBackgroundResource(R.drawable.ranks_btn_themed_complited_bg);
            holder.button.setTextColor(Color.parseColor("#AAAAAA"));
            holder.button.setText("已完成");
        } else if (bean.getStatus() == 1 && bean.getTaskCondition() != 11) {
            holder.button.setBackgroundResource(R.drawable.board_btn_themed_bg);
            holder.button.setTextColor(Color.WHITE);
            holder.button.setText("领取");
        } else {
            holder.button.setBackgroundResource(R.drawable.ranks_btn_themed_bg);
            holder.button.setTextColor(mContext.getResources().getColor(R.color.rank_text_highlight));
            holder.button.setText("去完成");
        }
        // A new listener is set on each bind, so a recycled button acts on the bean and position
        // it now shows.
        holder.button.setOnClickListener(new TaskDefaultClickListener(this, bean, position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * "去完成": opens the task's target. unityTargetType 2 hands the task to the host instead.
     * targetType 9 reports the task finished at once, 13 (turn on notifications) lets the host
     * report it when the user comes back. url: cread://BookShelfFragment, cread://CompetitiveFragment,
     * cread://notificationTask (inside the app) or an http page.
     */
    public void handleJumpData(Activity activity, String target, String url, int id, String buttonName, int unityTargetType, int targetType, int award, int position) {
        // Login is checked before the data, so a logged-out user gets the login toast even for a
        // row without a url.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.login);
            return;
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.error_data_error);
            return;
        }
        // This returns whether or not a listener is set, so no target is opened and no task is
        // reported for unityTargetType 2.
        if (unityTargetType == 2) {
            if (mListener != null) {
                mListener.clickReward(target);
            }
            return;
        }
        // These steps come before navigation and do not stop it: after targetType 9 reports the
        // task, the url is still opened.
        if (targetType == 9) {
            finishTask(target);
        } else if (targetType == 13 && mListener != null) {
            mListener.preNotificationTask(mDatas.get(position));
        }
        if (url.startsWith("cread://")) {
            String module = url.substring(url.lastIndexOf("/") + 1);
            if (module.contains("BookShelfFragment")) {
                activity.startActivity(FrameActivity.instance(activity, 0));
            } else if (module.contains("CompetitiveFragment")) {
                activity.startActivity(FrameActivity.instance(activity, 1));
            } else if (module.contains("notificationTask")) {
                NavigationHelper.openNotificationSetting(activity);
            }
        } else if (url.startsWith("http")) {
            Intent intent = new Intent(activity, StartNewWebActivity.class);
            intent.putExtra("url", UrlManager.getUrlForMoreParams(url));
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.error_data_error);
        }
    }

    /**
     * "领取": claims the coins of a finished task. TaskDefaultCallback marks the row claimed and
     * tells the host; type is the task condition.
     */
    public void finishTask(int position, String uid, TaskInfoBean.DataBean bean, int type) {
        if (!NetworkUtils.isLoggedIn()) {
            // A logged-out user gets no toast here, unlike in handleJumpData.
            return;
        }
        HttpParams params = taskParams(String.valueOf(bean.getId()));
        params.put("uid", uid);
        HttpClient.<String>post(UrlManager.ApiUrls.getTaskRewardUrl().toString()).params(params)
                .execute(new TaskDefaultCallback(this, position, bean, type));
    }

    /** Reports a task done on opening (targetType 9); the next list load shows it claimable. */
    private void finishTask(String target) {
        HttpParams params = taskParams(target);
        // Without an account the uid sent is -1, and the post still goes out.
        params.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
        HttpClient.<String>post(UrlManager.ApiUrls.getFinishTaskUrl().toString()).params(params)
                .execute(new StringEncryptCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * Shared by both posts: fixed app and platform values, channel, package and version from
     * GlobalApp, and the given task id; each caller adds the uid itself.
     */
    private static HttpParams taskParams(String taskId) {
        HttpParams params = new HttpParams();
        params.put("appName", "jcyd");
        params.put("cnid", GlobalApp.getInstance().getCnid());
        params.put("packname", GlobalApp.getInstance().getPackageName());
        params.put("platform", "android");
        params.put("vcode", GlobalApp.getInstance().getVersionCode());
        params.put("version", GlobalApp.getInstance().getVersionName());
        params.put("taskId", taskId);
        return params;
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView intro;
        final TextView award;
        final TextView progress;
        final TextView button;

        TaskViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.task_nameView);
            intro = itemView.findViewById(R.id.task_intruce);
            award = itemView.findViewById(R.id.earn_Gold_Count);
            progress = itemView.findViewById(R.id.task_progress);
            button = itemView.findViewById(R.id.toFinish);
        }
    }
}
