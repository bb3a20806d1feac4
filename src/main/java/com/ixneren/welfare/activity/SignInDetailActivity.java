/*
 * Shows the sign-in page: a seven-column grid of the current cycle's days, a row of up to seven
 * streak rewards, and a reminder switch, all filled in from SignInPresenter responses. onCreate
 * finds the views first, loads the cycle number saved for the account and starts a chain in which
 * cycle info is followed by reward info. Most response callbacks return early once the activity is
 * finishing. A successful sign-in or make-up marks its day with status 1, redraws the grid and
 * re-requests reward info. Several successes then load a reward video with a listener built from
 * this activity.
 */
package com.ixneren.welfare.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SignCycleStore;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.adapter.SignDateAdapter;
import com.ixneren.welfare.adapter.SignInItemDecoration;
import com.ixneren.welfare.dialog.NotificationClosePopup;
import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.ixneren.welfare.dialog.RewardsPopup;
import com.ixneren.welfare.dialog.SignInPopup;
import com.ixneren.welfare.dialog.SignInRetroactivePopup;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.entity.SignInCycleInfo;
import com.ixneren.welfare.entity.SignInDateInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.SignInRetroactiveInfo;
import com.ixneren.welfare.entity.SignInTipInfo;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.common.libraries.util.NavigationHelper;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import app.mvp.contract.welfare.sign.SignInContract;

/**
 * 描述：签到详情页面
 */
public class SignInDetailActivity extends BaseMVPActivity<SignInPresenter>
        implements CommonAdapter.OnItemClickListener, SignInContract.SignInView, View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView tvSignInDayCount, tvSignTipContent;
    private LinearLayout llRewardGroup;
    private RecyclerView rvSignIn;
    private SwitchButton sbSignInTip;
    private View vNotificationControl;
    private RelativeLayout rlTip;
    /**
     * The same list object is passed to SignDateAdapter, so it is cleared and refilled in place,
     * and a grid position indexes both.
     */
    private List<SignInDateInfo> mSignInList;
    /**
     * Holds the reward rows as last received; loadRewardInfo draws from this list, and reward
     * positions index into it.
     */
    private List<RewardInfo> mRewardList;
    private SignDateAdapter mAdapter;
    private NotificationSetPopup mNotificationSetDialog;
    private NotificationClosePopup mNotificationCloseDialog;
    SignInRetroactivePopup mSignInRetroactiveDialog;
    RewardsPopup mRewardsDialog;
    SignInPopup mSignInDialog;
    /**
     * Sent with every presenter call. onCreate replaces it with the value saved for the account,
     * and responseSignCycleInfo replaces it again whenever the server reports a different cycle.
     */
    int mCycleNo = 1;
    /**
     * Pixel width of the reward row, set in initReward as the screen width minus 20dp.
     * loadRewardInfo gives each item a seventh of it.
     */
    private int mWith = 0;
    /**
     * Default source label, replaced by the intent's "from" extra in onCreate.
     */
    String from = "我的";
    /**
     * 签到日期数
     */
    public static final int REWARDS_COUNT = 7;

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly here; getLayout returns 0 and init is empty.
        setContentView(2131492932);
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        // The key is the account id as a string, or "-1" when no account data exists, so each
        // account keeps its own cycle number.
        mCycleNo = SignCycleStore.getInstance().getInt(String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
        initSuspension();
        // Must run before the other init steps, because they read the view fields set here.
        initSignView();
        initTitle();
        initSignInNotification();
        initReward();
        // Starts the load chain: cycle info first, then reward info once the cycle info arrives.
        initSignData();
        initDialog();
    }

    /**
     * 初始化各弹框
     */
    private void initDialog() {
        mNotificationSetDialog = new NotificationSetPopup(this);
        mNotificationSetDialog.setOnNotificationSetListener(new SignInNotificationSetListener(this));

        mNotificationCloseDialog = new NotificationClosePopup(this);
        mNotificationCloseDialog.setOnNotificationCloseListener(new SignInNotificationCloseListener(this));

        mSignInRetroactiveDialog = new SignInRetroactivePopup(this);
        mSignInRetroactiveDialog.setOnSignInRetroactiveListener(new SignInRetroactiveListener(this));
        mRewardsDialog = new RewardsPopup(this);
        mRewardsDialog.setOnRewardsListener(new SignInRewardsListener(this));
        mSignInDialog = new SignInPopup(this);
        mSignInDialog.setOnSignInListener(new SignInDialogListener(this));
    }

    /**
     * 初始化连续签到数据
     */
    private void initSignData() {
        mSignInList = new ArrayList<>();
        mAdapter = new SignDateAdapter(this, mSignInList);
        rvSignIn.setAdapter(mAdapter);
        // Seven columns, so each row holds seven days.
        rvSignIn.setLayoutManager(new GridLayoutManager(this, 7));
        rvSignIn.addItemDecoration(new SignInItemDecoration(this));
        rvSignIn.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(this);
        mPresenter.getSignInCycleInfo(mCycleNo);
    }

    /**
     * 初始化签到提醒
     */
    private void initSignInNotification() {
        sbSignInTip.setButtonColor(getResources().getColor(2131100300));
        sbSignInTip.setUncheckColor(getResources().getColor(2131100063));
        // The switch state and tip text are set when responseNotificationInfo arrives.
        mPresenter.getNotificationInfo();
    }

    /**
     * 初始化签到奖励
     */
    private void initReward() {
        // For example, a screen 1080px wide at 3x density gives 1080 - 60 = 1020.
        mWith = NetworkUtils.getScreenSize().first - NetworkUtils.dpToPx(20);
        mRewardList = new ArrayList<>();
    }

    private void initSignInTip() {
        // The tip shows until it is tapped once; onClick then stores this flag, so the tip stays
        // hidden afterwards.
        if (!SignCycleStore.getInstance().getBoolean("is_sign_in_tip")) {
            rlTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化View
     */
    private void initSignView() {
        mTitleBar = findViewById(R.id.title_bar);
        tvSignInDayCount = findViewById(R.id.tv_sign_in_count);
        tvSignTipContent = findViewById(R.id.tv_sign_in_tip_content);
        llRewardGroup = findViewById(R.id.ll_reward_group);
        rvSignIn = findViewById(R.id.rv_sign_data);
        sbSignInTip = findViewById(R.id.sb_reward_tip);
        vNotificationControl = findViewById(R.id.notification_control);
        rlTip = findViewById(R.id.rl_tip);
        // The switch never toggles itself. Taps go to vNotificationControl, and the checked state
        // changes only through presenter responses.
        sbSignInTip.setClickable(false);
        vNotificationControl.setOnClickListener(this);
        rlTip.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTitleBar.setTitle(2131690385);
        mTitleBar.getmTitleView().setTextColor(getResources().getColor(2131100300));
        mTitleBar.setLeftDrawable(2131558624);
        mTitleBar.setBackgroundResource(2131558619);
        mTitleBar.setOnTitleBarClickListener(new SignInTitleBarListener(this));
    }

    /**
     * 设置签到提醒
     */
    private void setNotification() {
        // There are three cases. If system notifications are off, the set dialog is shown. If they
        // are on and the switch is checked, the user is asked to confirm closing. If they are on
        // and the switch is unchecked, the reminder is turned on directly.
        if (!NavigationHelper.isNotificationEnabled(this)) {
            new XPopup.Builder(this)
                    .a(mNotificationSetDialog)
                    .z();
        } else {
            if (sbSignInTip.isChecked()) {
                new XPopup.Builder(this)
                        .a(mNotificationCloseDialog)
                        .z();
            } else {
                mPresenter.settingNotification(true);
            }
        }
    }

    @Override
    public void onItemClick(Object item, View view, int position) {
        SignInDateInfo info = (SignInDateInfo) item;
        // Status 2 starts a make-up sign-in and status 3 a normal one; any other status does
        // nothing. After a success, refreshSignInData sets the day's status to 1.
        if (info.getStatus() == 2) {
            EventTracker.getInstance().trackEvent("completesign_button_click");
            // 获取签到补签信息，展示补签弹框
            mPresenter.getSignInRetroactiveInfo(mCycleNo, info.getDay());
            // The date and position are stored now, so the dialog already holds them when
            // responseSignInRetroactiveInfo adds the rest.
            mSignInRetroactiveDialog.setSignInRetroactiveData(info.getDate());
            mSignInRetroactiveDialog.setPosition(position);
        } else if (info.getStatus() == 3) {
            // 签到
            mPresenter.signIn(mCycleNo, position);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String errorStr) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notification_control:
                setNotification();
                break;
            case R.id.rl_tip:
                rlTip.setVisibility(View.GONE);
                // Persisted so that initSignInTip never shows the tip again.
                SignCycleStore.getInstance().putBoolean("is_sign_in_tip", true);
                break;
        }
        // Runs for every click, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void responseSignCycleInfo(SignInCycleInfo info) {
        if (info == null || isFinishing()) {
            return;
        }
        mSignInList.clear();
        mSignInList.addAll(info.getSignInList());
        mAdapter.setSignInCoins(info.getEverydaySignInCoin());
        mAdapter.refreshItems(mSignInList, true);
        // When the server's cycle differs from the stored one, the server's value is adopted and
        // saved under the same account key that onCreate used.
        if (mCycleNo != info.getCycleNo()) {
            mCycleNo = info.getCycleNo();
            SignCycleStore.getInstance().putInt(String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), mCycleNo);
        }
        // Reward info is requested only after the cycle number is settled.
        mPresenter.getSignInRewardInfo(mCycleNo);
    }

    @Override
    public void responseSignInRewardInfo(RewardDetailInfo info) {
        if (info == null || isFinishing()) {
            return;
        }
        tvSignInDayCount.setText(getString(2131690214, info.getSignInDays()));
        mRewardList.clear();
        mRewardList.addAll(info.getList());
        loadRewardInfo(mRewardList);
        // The tip appears only when at least one day was missed.
        if (info.getMissSignInDays() > 0) {
            initSignInTip();
        }
    }

    @Override
    public void responseSignInRewardsError() {
        ToastUtil.showToast(2131690264);
    }

    @Override
    public void responseSignInRewardsSuccess(int position, int rewardPosition, int dayIndex, RewardGivingInfo info) {
        if (isFinishing()) {
            return;
        }
        // position indexes mRewardList. Setting that reward to status 1 redraws it in the claimed
        // style before the video loads.
        mRewardList.get(position).setStatus(1);
        loadRewardInfo(mRewardList);
        // The video listener carries this reward's position, day index and grant info.
        RewardVideoView.getInstance(mContext).loadRewardVideo("GG-92", new SignInRewardsVideoListener(this, rewardPosition, dayIndex, info));
    }

    @Override
    public void responseSignInRetroactiveInfo(SignInRetroactiveInfo info) {
        if (isFinishing()) {
            return;
        }
        mSignInRetroactiveDialog.setSignInRetroactiveInfo(info);
        // The dialog now holds the fetched info as well as the date and position from onItemClick.
        RewardVideoView.getInstance(mContext).loadRewardVideo("GG-91", new SignInRetroactiveVideoListener(this));
    }

    @Override
    public void responseSignInRetroactiveInfoError() {

    }

    @Override
    public void responseSignInRetroactiveSuccess(int position) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(2131690393);
        // Marks the made-up day and then reloads reward info, so the streak row is redrawn.
        refreshSignInData(position);
        mPresenter.getSignInRewardInfo(mCycleNo);
    }

    @Override
    public void responseSignInRetroactiveError() {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(2131690389);
    }

    @Override
    public void responseSignInSuccess(SignInGivingInfo data, int position) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(2131690397);
        refreshSignInData(position);
        mPresenter.getSignInRewardInfo(mCycleNo);
        // Loads the video after the toast and refresh; SignInVideoListener receives the sign-in
        // grant data.
        RewardVideoView.getInstance(mContext).loadRewardVideo("GG-90", new SignInVideoListener(this, data));
    }

    @Override
    public void responseWatchVideoRewardsError(int type) {
        if (isFinishing()) {
            return;
        }
        // Types 1 and 2 share one message and type 3 shows another; any other type shows nothing.
        if (type == 1 || type == 2) {
            ToastUtil.showToast(2131690451);
        } else if (type == 3) {
            ToastUtil.showToast(2131690389);
        }
    }

    @Override
    public void responseWatchVideoRewardsSuccess(int type, int position) {
        if (isFinishing()) {
            return;
        }
        // Type 3 gets the same toast, grid refresh and reward reload as
        // responseSignInRetroactiveSuccess.
        if (type == 1 || type == 2) {
            ToastUtil.showToast(2131690452);
        } else if (type == 3) {
            ToastUtil.showToast(2131690393);
            refreshSignInData(position);
            mPresenter.getSignInRewardInfo(mCycleNo);
        }
    }

    // 刷新连续签到数据
    private void refreshSignInData(int position) {
        // Only a null or empty list, or a missing adapter, is skipped; otherwise position must be
        // a valid index into mSignInList.
        if (mSignInList != null && mSignInList.size() > 0 && mAdapter != null) {
            mSignInList.get(position).setStatus(1);
            mAdapter.refreshItems(mSignInList, true);
        }
    }

    @Override
    public void responseSignInError() {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(2131690386);
    }

    @Override
    public void responseNotificationInfo(SignInTipInfo info) {
        if (isFinishing() || info == null) {
            return;
        }
        sbSignInTip.setChecked(info.isSignTip());
        // Falls back to a fixed string when the server's content is null or empty.
        tvSignTipContent.setText(TextUtils.isEmpty(info.getContent()) ? getString(2131690399) : info.getContent());
    }

    @Override
    public void responseNotificationSettingSuccess(boolean isOpen) {
        if (isFinishing()) {
            return;
        }
        if (isOpen) {
            ToastUtil.showToast(2131690340);
        } else {
            ToastUtil.showToast(2131690206);
        }
        // Sets the switch to match the server result.
        sbSignInTip.setChecked(isOpen);
        // The event label is 开启 when the reminder was turned on and 关闭 when it was turned off.
        EventTracker.getInstance().trackEvent("signremind_click", isOpen ? "开启" : "关闭");
    }

    @Override
    public void responseNotificationSettingError() {
        if (isFinishing()) {
            return;
        }
        ToastUtil.showToast(2131690376);
    }

    /**
     * 加载连续签到奖励
     */
    private void loadRewardInfo(List<RewardInfo> rewardList) {
        // Removes the old views first, so a redraw replaces the row instead of appending to it.
        llRewardGroup.removeAllViews();
        // Caps the row at REWARDS_COUNT: 9 rewards draw 7, and 5 rewards draw 5.
        int size = rewardList.size() > REWARDS_COUNT ? REWARDS_COUNT : rewardList.size();
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(this).inflate(2131493256, null);
            LinearLayout llRewardItem = itemView.findViewById(R.id.ll_reward);
            ImageView ivBg = itemView.findViewById(R.id.iv_bg);
            TextView tvDays = itemView.findViewById(R.id.tv_days);
            ImageView ivCoin = itemView.findViewById(R.id.iv_coin);
            TextView tvCoinCount = itemView.findViewById(R.id.tv_coin_count);
            // Measures with UNSPECIFIED to get the item's natural width before layout.
            llRewardItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = llRewardItem.getMeasuredWidth();
            // The first item keeps its margins. Each later item gets a left margin that fills out
            // its seventh of mWith; for example, 1020 / 7 = 145 in integer division, and a 100px
            // item leaves a 45px margin. The cast requires ll_reward to sit in a RelativeLayout.
            if (i != 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRewardItem.getLayoutParams();
                params.setMargins((int) (mWith / 7 - w), NetworkUtils.dpToPx(10), 0, 0);
            }
            RewardInfo rewardInfo = rewardList.get(i);
            tvDays.setText(getString(2131690216, rewardInfo.getSignInDays()));
            tvCoinCount.setText(getString(2131690215, rewardInfo.getRewardCoin()));
            // Defaults kept when the status case changes neither value.
            int bgResId = 2131558592;
            int ivResId = 2131558600;
            // 按奖励状态设置背景、图标和点击
            switch (rewardInfo.getStatus()) {
                // Status 1 replaces the coin text with a fixed string and uses the same icon as
                // the default case.
                case 1:
                    tvCoinCount.setText(getString(2131690280));
                    ivResId = 2131558598;
                    break;
                // For statuses 2, 3 and 4, the last reward in the list keeps the default icon.
                case 2:
                case 4:
                    if (i != rewardList.size() - 1) {
                        ivResId = 2131558597;
                    }
                    break;
                // Only status 3 gets the alternate background, the visible bg image and a click
                // listener that carries its index i.
                case 3:
                    ivBg.setVisibility(View.VISIBLE);
                    bgResId = 2131558593;
                    if (i != rewardList.size() - 1) {
                        ivResId = 2131558597;
                    }
                    llRewardItem.setOnClickListener(new SignInRewardClickListener(this, rewardInfo, i));
                    break;
                default:
                    ivResId = 2131558598;
                    break;
            }
            llRewardItem.setBackgroundResource(bgResId);
            ivCoin.setImageResource(ivResId);
            llRewardGroup.addView(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared RewardVideoView instance after the activity is destroyed.
        RewardVideoView.getInstance(this).release();
    }
}
