/*
 * Drives a RecyclerView list of task-center entries, binding each row's icon, texts, status
 * button, reward, progress, divider and section header, and wiring the button to
 * TaskButtonClickListener. handleJumpData dispatches a task tap. It first records analytics, then
 * runs a side effect chosen by target type, then navigates by the URL's scheme. That side effect
 * can save the day's read record, finish the task on the server, mark a running task or arm the
 * notification task. The notification task takes two steps: preNotificationTaskParameter stores
 * the id and position, and a later toFinishNotificationTask sends the finish request.
 * cleanNotificationTaskParameter resets that state. Server calls post to the reward or finish
 * endpoint and hand the results to FinishTaskCallback or FinishCallback.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.index.view.BoardImageView;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.AnalyticsTracker;
import com.ixneren.reader.util.EarnMoneyUtil.TaskRecordHelper;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.util.NavigationHelper;
import com.common.util.image.ImageLoader;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.utils.FileTotalUtils;
import lib.net.http.client.HttpClient;
import kit.framework.data.GameSwitch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTaskListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MyTaskListAdatper";
    /**
     * Backing rows, read by the holders and listeners; setData locks on this list, so it is
     * refilled in place and never reassigned.
     */
    List<TaskInfoBean.DataBean> mData;
    /**
     * Host activity, used for inflating, resources and navigation; destroy clears it.
     */
    Activity mContext;
    private LayoutInflater mInflater;
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * When true, one extra empty-view row is counted and shown at position 0.
     */
    private boolean showEmptyView;

    /**
     * State for the notification task, set by preNotificationTaskParameter and reset by
     * cleanNotificationTaskParameter.
     */
    private boolean isToFinishNotificationTask = false;
    private String mCurrentTaskId;
    private int mCurrentTaskPosition;

    public MyTaskListAdatper(Activity activity) {
        this.mContext = activity;
        this.mData = new ArrayList<>();
        showEmptyView = false;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The empty view type gets the placeholder layout; every other type gets a task row.
        if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyViewHolder(this, mInflater.inflate(R.layout.view_empty_horizontal_view, viewGroup, false));
        }
        return new TaskItemViewHolder(mInflater.inflate(R.layout.square_my_task_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets the 7dp top margin; other rows reset it to 0 because holders are
        // recycled.
        if (position == 0) {
            layoutParams.topMargin = NetworkUtils.dpToPx(7);
        } else {
            layoutParams.topMargin = 0;
        }
        // Only task rows bind data, and their position indexes mData directly.
        if (holder instanceof TaskItemViewHolder) {
            TaskInfoBean.DataBean itemData = mData.get(position);
            ((TaskItemViewHolder) holder).bindData(itemData, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmptyView && position == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Data size plus one when the empty view is shown; for example, 5 tasks with the empty
        // view give 6 rows.
        return mData.size() + (showEmptyView ? 1 : 0);
    }

    class TaskItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tipView;
        private ImageView topIcon;
        private BoardImageView taskIcon;
        private TextView taskNameView;
        private TextView taskIntroView;
        private TextView progressView;
        private TextView awardView;
        private TextView actionButton;
        private RelativeLayout rewardLayout;
        private RelativeLayout taskLayout;
        private View bottomSpace;
        private View divider;

        TaskItemViewHolder(View itemView) {
            super(itemView);
            rewardLayout = itemView.findViewById(R.id.my_task_reward_layout);
            rewardLayout.setVisibility(View.GONE);

            taskLayout = itemView.findViewById(R.id.my_task_item_layout);

            divider = itemView.findViewById(R.id.task_divider);
            topIcon = (ImageView) itemView.findViewById(R.id.task_topView_layout);

            taskIcon = (BoardImageView) itemView.findViewById(R.id.task_iconView);
            taskNameView = (TextView) itemView.findViewById(R.id.task_nameView);

            taskIntroView = (TextView) itemView.findViewById(R.id.task_intruce);
            actionButton = (TextView) itemView.findViewById(R.id.toFinish);
            awardView = (TextView) itemView.findViewById(R.id.earn_Gold_Count);

            bottomSpace = itemView.findViewById(R.id.bottom_space);
            tipView = (TextView) itemView.findViewById(R.id.task_no_view);
            progressView = (TextView) itemView.findViewById(R.id.task_progress);
        }

        /**
         * Every piece of visibility and text is set again on each bind because recycled holders
         * keep the previous row's state.
         */
        public void bindData(TaskInfoBean.DataBean bean, int mCurrentPosition) {
            taskIcon.setImageDefault(false);
            tipView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getTaskIcon())) {
                RequestOptions options = new RequestOptions();
                ImageLoader.with(taskIcon).load(bean.getTaskIcon(), options);
            }

            rewardLayout.setVisibility(View.GONE);

            /** 显示title */
            if (!TextUtils.isEmpty(bean.getTaskName())) {
                taskNameView.setText(bean.getTaskName());
            } else {
                // A missing name and a missing intro both fall back to the same taskName string.
                taskNameView.setText(GlobalApp.getInstance().getString(R.string.taskName));
            }
            /** 显示简介 */
            if (!TextUtils.isEmpty(bean.getTastIntroduce())) {
                taskIntroView.setText(bean.getTastIntroduce());
            } else {
                taskIntroView.setText(GlobalApp.getInstance().getString(R.string.taskName));
            }

            /**
             * 显示任务状态
             * */
            switch (bean.getStatus()) {
                case 0: // 未完成
                    setBtnThemeNor(actionButton);
                    break;
                case 1: // 完成待领取
                    if (bean.getTaskCondition() == 11) {
                        setBtnThemeNor(actionButton);
                    } else {
                        setBtnThemeNor(actionButton, "领取");
                    }
                    break;
                case 2: // 完成已领取
                    setBtnThemeComplited(actionButton);
                    break;
                default:
                    break;
            }
            /**针对不显示状态的小游戏 */
            if (!TextUtils.isEmpty(bean.getTaskName()) && bean.getTaskName().contains("小游戏")) {
                setBtnThemeNor(actionButton, "去体验");
                awardView.setVisibility(View.GONE);
            }

            /** 显示奖励 */
            awardView.setVisibility(View.VISIBLE);
            // A zero award hides the view; an award of 20 shows "20金币".
            if (bean.getTaskAward() == 0) {
                awardView.setVisibility(View.GONE);
            } else {
                awardView.setText(bean.getTaskAward() + "金币");
            }

            /** 显示任务进度 */
            progressView.setVisibility(View.GONE);
            // Conditions 4, 11 and 12 show completed over limit, where completed is the limit
            // minus the residue; a limit of 5 with 2 left shows "已完成3/5".
            if (bean.getTaskCondition() == 4 || bean.getTaskCondition() == 11 || bean.getTaskCondition() == 12) {
                int curr = bean.getTaskAstrictCount() - bean.getResidueCount();
                progressView.setText("已完成" + curr + "/" + bean.getTaskAstrictCount());
                progressView.setVisibility(View.VISIBLE);
            }
            /** 显示分割线 */
            if (showDiver(mCurrentPosition)) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }

            /** 设置顶图 */

            if (showTopIcon(mCurrentPosition)) {
                topIcon.setVisibility(View.VISIBLE);
                switch (bean.getTaskPlace()) {
                    case 1:
                        topIcon.setImageResource(R.drawable.task_news);
                        break;
                    case 2:
                        topIcon.setImageResource(R.drawable.task_ad);
                        break;
                    case 3:
                        topIcon.setImageResource(R.drawable.task_daily);
                        break;
                    case 4:
                        topIcon.setImageResource(R.drawable.task_game);
                        break;
                    default:
                        break;
                }
            } else {
                topIcon.setVisibility(View.GONE);
            }

            /** 完成任务事件 */
            actionButton.setOnClickListener(new TaskButtonClickListener(this, bean, mCurrentPosition));
        }
    }

    /**
     * Saves the read-task record at most once per day per account. The key is the prefix, the
     * yyyy-MM-dd date and the account id, and a non-empty cached string under it means the record
     * is done. Otherwise it stamps the sync time, clears the old record, sets the day's flag and
     * saves the current mData.
     */
    private void saveReadTask(AccountData data) {
        if (mData != null && data != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = format.format(new Date());
            String key = GlobalConstants.READ_TASK_KEY_PREFIX + currentDate + data.getId();
            String cache = FileTotalUtils.getInstance().readString(key, "utf-8");
            if (!TextUtils.isEmpty(cache)) {
                return;
            }
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.setEarnTaskDateReadSignSyncNative(System.currentTimeMillis());
            TaskRecordHelper.clearReadRecord(data.getId() + "");
            prefs.setReadTaskFlag(data.getId() + "", currentDate, true);
            TaskRecordHelper.saveReadRecord(data.getId() + "", mData, currentDate);
        }
    }

    /**
     * Grey completed style.
     */
    private void setBtnThemeComplited(TextView tv) {
        tv.setBackgroundResource(R.drawable.ranks_btn_themed_complited_bg);
        tv.setTextColor(Color.parseColor("#AAAAAA"));
        tv.setText("已完成");
    }

    /**
     * Default "go finish" style; it reads mContext, so it fails once destroy has run.
     */
    private void setBtnThemeNor(TextView tv) {
        tv.setBackgroundResource(R.drawable.ranks_btn_themed_bg);
        tv.setTextColor(mContext.getResources().getColor(R.color.rank_text_highlight));
        tv.setText("去完成");
    }

    /**
     * White-text style with a caller-chosen label, used for claim and try buttons.
     */
    private void setBtnThemeNor(TextView tv, String status) {
        tv.setBackgroundResource(R.drawable.board_btn_themed_bg);
        tv.setTextColor(Color.WHITE);
        tv.setText(status);
    }

    /**
     * Posts the reward request for one item with a caller-supplied uid, and hands the bean and
     * position to FinishTaskCallback; it returns silently when not logged in.
     */
    public void finishTask(final int position, String uid, TaskInfoBean.DataBean itemData) {
        if (!NetworkUtils.isLoggedIn()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("appName", "jcyd");
        params.put("cnid", GlobalApp.getInstance().getCnid());
        params.put("packname", GlobalApp.getInstance().getPackageName());
        params.put("platform", "android");
        params.put("uid", uid + "");
        params.put("vcode", GlobalApp.getInstance().getVersionCode());
        params.put("version", GlobalApp.getInstance().getVersionName());
        params.put("taskId", itemData.getId() + "");

        ((PostRequest) HttpClient.post(UrlManager.ApiUrls.getTaskRewardUrl().toString())
                .params(params))
                .execute(new FinishTaskCallback(this, itemData, position));
    }

    public boolean isEmpty() {
        return this.mData == null || this.mData.isEmpty();
    }

    /**
     * Holds the list lock while filtering, replacing and notifying. removeGame edits the caller's
     * list before it is copied. A null list passes removeGame but makes addAll throw
     * NullPointerException.
     */
    public void setData(List<TaskInfoBean.DataBean> list) {
        synchronized (mData) {
            removeGame(list);
            this.mData.clear();
            this.mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * When the game switch is off, only the first entry named "快乐小游戏" is removed. Returning right
     * after the removal keeps the for-each loop from stepping over the changed list.
     */
    public void removeGame(List<TaskInfoBean.DataBean> list) {
        if (GameSwitch.isEnabled()) {
            return;
        }
        if (list == null) return;
        for (TaskInfoBean.DataBean bean : list) {
            if (!TextUtils.isEmpty(bean.getTaskName())) {
                if (bean.getTaskName().equals("快乐小游戏")) {
                    list.remove(bean);
                    return;
                }
            }
        }
    }

    /**
     * 判断当前item是否显示分割线
     */
    public boolean showDiver(int mCurrentPosition) {

        // A divider shows only between rows of the same place. For places [1,1,2], row 0 shows
        // one, while rows 1 and 2 do not.
        if (mCurrentPosition == (mData.size() - 1)) {
            return false;
        }

        if (mCurrentPosition < mData.size() - 1) {
            if (mData.get(mCurrentPosition).getTaskPlace() != mData.get(mCurrentPosition + 1).getTaskPlace()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A header shows on the first row and wherever the place changes; for places [1,1,2], rows 0
     * and 2 get headers.
     */
    public boolean showTopIcon(int mCurrentPosition) {
        if (mCurrentPosition == 0) {
            return true;
        }

        if ((mData.get(mCurrentPosition).getTaskPlace() != mData.get(mCurrentPosition - 1).getTaskPlace())) {
            return true;
        }
        return false;
    }

    /**
     * Optional receiver for taps whose unity target type is 2.
     */
    ClickRewardListener clickReward;

    public void setClickReward(ClickRewardListener clickReward) {
        this.clickReward = clickReward;
    }

    /**
     * Call when the host goes away; rows must not be bound afterward because button styling reads
     * mContext.
     */
    public void destroy() {
        mData.clear();
        mContext = null;
    }

    /**
     * The mContext parameter shadows the field. Navigation uses the passed activity, except the
     * notification-settings jump, which uses the field.
     */
    public void handleJumpData(Activity mContext, String target, String url, int id, String buttonName, int unityTargetType, int targetType, int position1, int position) {
        // Login is required before anything is tracked or opened.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast(R.string.login);
            return;
        }

        AnalyticsTracker.getInstance().track("task_center_click", "button_name", buttonName);
        EventTracker.getInstance().logTaskEvent(target, "2515", "2-20", buttonName);
        // A null activity or empty URL shows an error only after the analytics calls have already
        // run.
        if (mContext == null || TextUtils.isEmpty(url)) {
            ToastUtil.showToast(R.string.error_data_error);
            return;
        }
        // Unity target type 2 hands the target to clickReward and skips all navigation.
        if (unityTargetType == 2) {
            if (clickReward != null) {
                clickReward.onTaskClick(target);
            }
            return;
        } else {
            // Side effects run before navigation; target types not listed here only navigate.
            switch (targetType) {
                case 3:
                    saveReadTask(GlobalApp.getInstance().getAccountData());

                    break;
                case 9:
                    finishTask(target, position);
                    break;
                case 12:

                    GlobalApp.getInstance().setTaskRunning(true);
                    GlobalApp.getInstance().setRunningTaskId(target);
                    break;
                case 13://通知栏任务
                    preNotificationTaskParameter(target, position);
                    break;
            }


        }

        // In-app links pick a tab from the last path segment; for example, ".../BookShelfFragment"
        // opens tab 0. Segments that match none of the three checks do nothing.
        if (url.startsWith("cread://")) {//站内跳转
            String module = url.substring(url.lastIndexOf("/") + 1);
            if (module.contains("BookShelfFragment")) {// 书架
                mContext.startActivity(FrameActivity.instance(mContext, 0));
            } else if (module.contains("CompetitiveFragment")) {
                mContext.startActivity(FrameActivity.instance(mContext, 1));
            } else if (module.contains("notificationTask")) { // 通知栏设置
                NavigationHelper.openNotificationSetting(this.mContext);
            }

        } else if (url.startsWith("http")) { //站外跳转
            // Web links are rewritten by their last segment: ".../sign" becomes the daily-sign URL
            // built from the main URL. Only an exact "init.html" gets the position-based
            // parameters, and any other segment gets extra parameters added to the original URL.
            String module = url.substring(url.lastIndexOf("/") + 1);
            String tempUrl;
            if (module.contains("userinfo")) {
                tempUrl = UrlManager.getNewMyCenterUrl();
            } else if (module.contains("bindPhone")) {
                tempUrl = UrlManager.getNewBindMobileNumberUrl();
            } else if (module.contains("sign")) {
                tempUrl = UrlManager.getUrlForMoreParams(UrlManager.getMainUrl() + UrlManager.getDailySignUrl());
            } else if (module.contains("questionnaire")) {
                EventTracker.getInstance().logEvent("2515", "3-1");
                tempUrl = UrlManager.getQuestionnaire();
            } else {
                if (module.equals("init.html")) {
                    tempUrl = UrlManager.getUrlZCParams(url, position1);
                } else {
                    tempUrl = UrlManager.getUrlForMoreParams(url);
                }

            }
            if (tempUrl.contains("bazfile.palmfungames"))
                EventTracker.getInstance().logEvent("2542", "1-1");
            Intent intent = new Intent(mContext, StartNewWebActivity.class);
            // Falls back to the raw URL if the rewritten one is empty.
            intent.putExtra("url", TextUtils.isEmpty(tempUrl) ? url : tempUrl);
            mContext.startActivity(intent);
        } else if (url.startsWith("com.")) { //跳转到应用中的某个activity
            if (url.equals("com.cysanor.lbgamesdk.LbGameListActivity")) {
                EventTracker.getInstance().logEvent("2515", "2-19");
            }
            Class<?> clazz = null;
            try {
                clazz = Class.forName(url);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (clazz != null) {
                Intent intent = new Intent(mContext, clazz);
                intent.putExtra("from", "MyCenter");
                if (mContext != null) {
                    mContext.startActivity(intent);

                }
                // Runs only when the class loaded, whether or not the activity could be started.
                GlobalApp.getInstance().onTaskPageOpened((Context) mContext);
            }
        } else {
            // Any other scheme shows the data error.
            ToastUtil.showToast(R.string.error_data_error);
        }
    }

    /**
     * 如果需要确认通知栏状态则，将通知栏任务先置为true
     */
    private void preNotificationTaskParameter(String target, int position) {
        // Arms the task so that a later toFinishNotificationTask knows which id and row to finish.
        isToFinishNotificationTask = true;
        mCurrentTaskId = target;
        mCurrentTaskPosition = position;
    }

    public boolean isToFinishNotificationTask() {
        return isToFinishNotificationTask;
    }

    /**
     * Acts only while armed, then resets the state and rebinds every row.
     */
    public void cleanNotificationTaskParameter() {
        if (isToFinishNotificationTask) {
            isToFinishNotificationTask = false;
            mCurrentTaskId = null;
            mCurrentTaskPosition = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * 完成通知栏任务
     */
    public void toFinishNotificationTask() {
        // Relies on an earlier preNotificationTaskParameter call to have stored the task id and
        // position.
        finishTask(mCurrentTaskId, mCurrentTaskPosition);
    }

    /**
     * Posts the finish request for a target id, using the account's id or "-1" when there is no
     * account, and hands only the position to FinishCallback; it returns silently when not logged
     * in.
     */
    private void finishTask(String target, final int position) {
        if (!NetworkUtils.isLoggedIn()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("appName", "jcyd");
        params.put("cnid", GlobalApp.getInstance().getCnid());
        params.put("packname", GlobalApp.getInstance().getPackageName());
        params.put("platform", "android");
        params.put("taskId", target);
        params.put("uid", GlobalApp.getInstance().getAccountData() == null ? "-1" : GlobalApp.getInstance().getAccountData().getId() + "");
        params.put("vcode", GlobalApp.getInstance().getVersionCode() + "");
        params.put("version", GlobalApp.getInstance().getVersionName());

        ((PostRequest) HttpClient.post(UrlManager.ApiUrls.getFinishTaskUrl().toString())
                .params(params))
                .execute(new FinishCallback(this, position));
    }


    /**
     * onTaskClick receives the target id of a unity-type-2 tap; getTaskSuccess carries a row bean
     * and a result string.
     */
    public interface ClickRewardListener {
        void onTaskClick(String id);

        void getTaskSuccess(TaskInfoBean.DataBean dataBean, String result);
    }
}
