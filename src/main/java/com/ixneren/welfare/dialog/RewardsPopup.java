/*
 * Shows a daily-reward popup. setRewardData stores the day number, the reward id and the reward
 * info, and y() renders them. initViews, run from v(), starts both buttons disabled, and they are
 * enabled only when y() finds non-null reward info, so a popup with no data stays inert. The again
 * button calls g() and passes the stored reward id to the listener. The no button logs its choice
 * and calls g().
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardsPopup extends CenterPopupView implements View.OnClickListener {
    public interface OnRewardsListener {
        void onVideoReward(int rewardId);
    }

    private TextView titleView;
    private TextView coinView;
    private TextView againButton;
    private TextView noButton;
    private int dayNumber;
    private int rewardId;
    private RewardGivingInfo rewardInfo;
    private OnRewardsListener listener;
    /**
     * This flag is read only in updateViews, so disableAgain must be called before y() to take
     * effect.
     */
    private boolean againEnabled = true;

    public RewardsPopup(Context context) {
        super(context);
    }

    public void disableAgain() {
        this.againEnabled = false;
    }

    public void setRewardData(int dayNumber, int rewardId, RewardGivingInfo rewardInfo) {
        this.dayNumber = dayNumber;
        this.rewardId = rewardId;
        this.rewardInfo = rewardInfo;
    }

    public void setOnRewardsListener(OnRewardsListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();

        initViews();
    }

    @Override
    protected void y() {
        super.y();

        updateViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(2131299114);
        coinView = (TextView) findViewById(2131299113);
        againButton = (TextView) findViewById(2131299115);
        noButton = (TextView) findViewById(2131299112);

        againButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // 初始时禁用按钮
        againButton.setEnabled(false);
        noButton.setEnabled(false);
    }

    private void updateViews() {
        if (rewardInfo != null) {
            // The day number is sent as a string property, so day 3 is sent as "3".
            EventTracker.getInstance().trackProperty("continuou_signwindow_show", "day_num", "" + dayNumber);

            // 数据加载完成后启用按钮
            againButton.setEnabled(true);
            noButton.setEnabled(true);

            titleView.setText(getContext().getString(2131690217, dayNumber));
            coinView.setText(getContext().getString(2131690274, rewardInfo.getGetCoin()));
            againButton.setText(getContext().getString(2131690450, rewardInfo.getAgainGetCoin()));

            // 如果没有再次领取的金币或已禁用再次领取，则隐藏按钮
            if (rewardInfo.getAgainGetCoin() == 0 || !againEnabled) {
                againButton.setVisibility(View.GONE);
                noButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131299115:
                g();

                // The click event is logged only when a listener exists, while the no button
                // always logs its event.
                if (listener != null) {
                    EventTracker.getInstance().trackProperty("continuou_signwindow_click", "button_name", "看视频领奖励");
                    listener.onVideoReward(rewardId);
                }

                break;

            case 2131299112:
                // Logged before g(), unlike the again button, which logs after g().
                EventTracker.getInstance().trackProperty("continuou_signwindow_click", "button_name", "我不要这个奖励");
                g();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493572;
    }
}
