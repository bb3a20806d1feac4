/*
 * Shows a task-completion popup built from a SignInGivingInfo. getImplLayoutId returns the same
 * number as SignInPopup, and initViews reuses SignInPopup's ids, except that SignInPopup's title
 * id holds the coin text here and the title gets fixed text. Buttons start disabled and are
 * enabled in y() once info is set. Every click first calls g(), and g() is overridden to call
 * enterFullScreen when the context is a ReaderActivity. Only the reward button then calls
 * onWatchAd.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TaskRewardPopup extends CenterPopupView implements View.OnClickListener {
    public interface OnTaskRewardListener {
        void onWatchAd();
    }

    private TextView titleView;
    private TextView coinView;
    private TextView rewardButton;
    private TextView closeButton;
    private SignInGivingInfo signInInfo;
    private OnTaskRewardListener listener;
    private boolean againEnabled = true;
    private int rewardDays;

    public TaskRewardPopup(Context context) {
        super(context);
    }


    public void disableAgain() {
        this.againEnabled = false;
    }

    public void setSignInInfo(SignInGivingInfo signInInfo) {
        this.signInInfo = signInInfo;
    }

    public void setOnSignInListener(OnTaskRewardListener listener) {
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

    @Override
    public void g() {
        super.g();
        // instanceof is false for a null context, so only a ReaderActivity context gets
        // enterFullScreen, while any other context just gets super.g().
        if (getContext() != null && getContext() instanceof ReaderActivity){
            ((ReaderActivity) getContext()).enterFullScreen();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(2131299157);
        // The title is fixed text set here, not taken from the info.
        titleView.setText("任务完成");
        coinView = (TextView) findViewById(2131299140);
        rewardButton = (TextView) findViewById(2131299145);
        closeButton = (TextView) findViewById(2131299136);

        rewardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 初始时禁用按钮
        rewardButton.setEnabled(false);
        closeButton.setEnabled(false);
    }

    private void updateViews() {
        if (signInInfo != null) {
            // 数据加载完成后启用按钮
            rewardButton.setEnabled(true);
            closeButton.setEnabled(true);

            coinView.setText(getContext().getString(2131690274, signInInfo.getGetCoin()));
            rewardButton.setText(getContext().getString(2131690450, signInInfo.getAgainGetCoin()));

            // Visibility is reset on every updateViews, so the hide check below is worked out
            // again from the current data each time y() runs.
            rewardButton.setVisibility(View.VISIBLE);

            // 如果再次获得金币为0或禁用再次获得金币，则隐藏又获得金币按钮
            if (signInInfo.getAgainGetCoin() == 0 || !againEnabled) {
                rewardButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // g() runs before the switch for every click, so the close button needs no case of its
        // own, and under a ReaderActivity every click also calls enterFullScreen.
        g();
        switch (v.getId()) {
            case 2131299145:
                // 又获得金币
                if (listener != null) {
                    listener.onWatchAd();
                }

                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493606;
    }
}
