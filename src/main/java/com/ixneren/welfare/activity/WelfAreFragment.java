/*
 * Runs a reward screen that shows the user's balances, a seven-column sign-in calendar, a grid of
 * activities and a grouped task list. initView calls bindViews, which wires the views and adapters
 * and sends the first requests: coins, sign-in info and activities through the presenter, and the
 * task list through a direct HTTP GET. Presenter answers come back through the responseXxx
 * methods, which refill the lists the adapters hold and notify them; responseSignInRewardInfo
 * signs the user in by itself when today is still unsigned. Each reward flow (sign-in, claiming a
 * day, finishing a task) loads a rewarded ad, and its popup is shown only from that ad's callback.
 * A notification task is armed by preNotificationTask and reported from onResume through
 * finishNotificationTask, whose success reloads the task list. A main-looper handler registered in
 * onCreate refreshes data on message 1554 until onDestroy unregisters it.
 */
package com.ixneren.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.R;
import com.ixneren.reader.index.adapter.TaskCallback;
import com.ixneren.reader.index.adapter.TaskGroupAdapter;
import com.ixneren.reader.index.entity.BaseTaskInfo;
import com.ixneren.reader.index.entity.TaskGroupInfo;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SignCycleStore;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsLogger;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.wallet.WalletActivity;
import com.ixneren.welfare.adapter.ActAdapter;
import com.ixneren.welfare.adapter.SignAdapter;
import com.ixneren.welfare.dialog.RewardsPopup;
import com.ixneren.welfare.dialog.SignInPopup;
import com.ixneren.welfare.dialog.TaskRewardPopup;
import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.common.libraries.util.NavigationHelper;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.cysanor.library.dialog.XPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.welfare.mvp.contract.reward.RewardIndexContract;
import lib.net.http.client.HttpClient;

/**
 * A fragment whose data comes from a RewardIndexPresenter through the FragmentView callbacks; it
 * also handles its own clicks and the task adapter's TaskCallback events.
 */
public class WelfAreFragment extends BaseMVPFragment<RewardIndexPresenter> implements View.OnClickListener, RewardIndexContract.FragmentView, TaskCallback {


    private static final String TAG ="WelfAreFragment";
    /**
     * Stays true until the first task list arrives. Until then onResume refreshes nothing, and the
     * first success also logs the one-time event with all task ids.
     */
    private boolean isFirst = true;
    /**
     * Set in onCreate. The task-list success handler returns early while this is still null.
     */
    private AppPrefs sssp;
    private AdvertData advertData;

    private NestedScrollView nestedScrollView;
    private EmptyView emptyView;
    /**
     * Read from the "isAttchAct" argument in onCreate; bindViews shows the title bar's back arrow
     * only when it is true.
     */
    private boolean isAttchAct;

    private RecyclerView recyclerView;
    TaskGroupAdapter mTaskGroupAdapter;
    private TextView txt_my_integral_count;
    private TextView txt_my_money_count;
    private TextView txt_my_task;
    private Handler mHandler;

    /**
     * 签到日志列表
     */
    private List<RewardInfo> listSign;
    /**
     * 奖励
     */
    RewardsPopup mRewardsDialog;

    /**
     * 最后的uid 记录
     */
    private int lastUid;

    private TextView tv_sign_days;  //  累积签到天数
    private TextView tv_sing_details; // 签到详情
    private RecyclerView sign_recycleview; // 签到日历
    /**
     * Defaults to 1 and is replaced in bindViews by the stored cycle for the current uid. Every
     * sign-in request and SignAdapter use this value.
     */
    int mCycleNo=1;
    private SignAdapter signAdapter; // 每日签到列表
    private List<WelfAreActBean.DataBean.WelfareActivitiesBean> welfareActivities; // 福利活动列表
    private RecyclerView act_recycleview; //活动
    private ActAdapter actAdapter; //活动适配器
    /**
     * Copied from the activity count in responseFuliActivity and passed to actAdapter, whose row
     * count drives ActSpanSizeLookup.
     */
    private int rowCount;
    /**
     * Set to true only when the free-buy shop info says it should be shown.
     */
    private boolean isShowFreeBuy=false;
    /**
     * Receives onSignResult(true) after a sign-in succeeds and also when the server reports today
     * as already signed, so it can be called more than once.
     */
    private SignBackListener signBack;
    /**
     * Source label sent with tracking events and passed to the sign-in popup. When arguments
     * exist, onCreate overwrites it with their "from" value (null if absent) and then falls back
     * to the default label when it is empty.
     */
    String from;

    private TextView tv_sign_buqian,tv_resign_now; // 补签天数
    private TitleBarView mTitleBar;

    /**
     * Stores the listener and source label. A later onCreate may still replace from with the
     * arguments' value.
     */
    public WelfAreFragment(SignBackListener signBack, String from) {
        this.signBack = signBack;
        this.from = from;
    }

    /**
     * Leaves signBack null and from unset; setSignBack, setFrom or the arguments supply them
     * later.
     */
    public WelfAreFragment() {
    }

    /**
     * Has an empty body; it is attached to the points count, so a tap there does nothing.
     */
    private class TabClickListener implements  View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The left button finishes the host activity. That button is visible only when isAttchAct is
     * true.
     */
    private class TitleBarClickListener extends TitleBarView.TitleBarListener {
        @Override
        public void onLeftClick() {
            getActivity().finish();
        }

        @Override
        public void onRightClick(int index) {
        }
    }
    /**
     * Opens TaskActivity from the "my task" entry.
     */
    private class PageChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), TaskActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 空页面点击后重新加载任务
     */
    private class WelfareEmptyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Without an account the tap does nothing. With one, the loading shown here is
            // dismissed by initData, either in its not-logged-in branch or in the request's
            // onFinish.
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                showLoading();
                initData(String.valueOf(accountData.getId()));
            }
        }
    }


    /**
     * The order of steps matters: mCycleNo is read before SignAdapter is built because the adapter
     * receives it. The adapters start with empty lists that later responses fill in place, and
     * loading is shown before any request goes out.
     */
    private void bindViews() {
        SensorsLogger.getInstance().trackView("Welfare_view",from);
        // The store is keyed by the uid as a string, with "-1" used when there is no account.
        mCycleNo = SignCycleStore.getInstance().getCycleNo(String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
        nestedScrollView = findViewById(R.id.nsv_reward);
        emptyView = findViewById(R.id.no_bookself_layout);
        recyclerView = findViewById(R.id.task_recycle_view);
        // With nested scrolling off, all three lists scroll together with the outer
        // NestedScrollView instead of on their own.
        recyclerView.setNestedScrollingEnabled(false);
        txt_my_task = findViewById(R.id.txt_my_task);
        txt_my_integral_count = findViewById(R.id.txt_my_integral_count);
        txt_my_money_count = findViewById(R.id.txt_my_money_count);
         findViewById(R.id.txt_take_out).setOnClickListener(v -> {
             // Starting the wallet through the host activity with request code 888 sends its
             // result to that activity's onActivityResult, not to this fragment's.
             getActivity().startActivityForResult(new Intent(getActivity(), WalletActivity.class).putExtra("from","福利中心"),888);
             SensorsLogger.getInstance().trackClick("welfare_click","提现");
         });
        mTitleBar = findViewById(R.id.title_reward);
        mTitleBar.setTitle(R.string.item_title_my_reward);
        mTitleBar.getmTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
        mTitleBar.getmTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_16));
        ViewEffectUtils.applyTextStyle(mTitleBar.getmTitleView());
        mTitleBar.setLeftDrawable(R.drawable.title_back_withe_bg);
        mTitleBar.setLeftVisibility(isAttchAct ? View.VISIBLE : View.GONE);
        mTitleBar.setBackgroundResource(R.drawable.title_reward_bg);
        mTitleBar.setOnTitleBarClickListener(new TitleBarClickListener());
        txt_my_task.setOnClickListener(new PageChangeListener());
        txt_my_integral_count.setOnClickListener(new TabClickListener());
        tv_sign_days = findViewById(R.id.tv_sign_days);
        tv_sing_details = findViewById(R.id.tv_sing_details); // 签到详情
        tv_sing_details.setOnClickListener(this);
        sign_recycleview = findViewById(R.id.sign_recycleview);
        sign_recycleview.setNestedScrollingEnabled(false);
        listSign = new ArrayList<>();
        // The adapter gets the same listSign instance and the presenter, so
        // responseSignInRewardInfo changes what it shows by editing this list.
        signAdapter = new SignAdapter(getActivity(), listSign,mPresenter,mCycleNo);
        GridLayoutManager  mLayoutManagerSign = createLayoutManager(getActivity(), signAdapter);
        sign_recycleview.setLayoutManager(mLayoutManagerSign);
        sign_recycleview.setAdapter(signAdapter);

        act_recycleview =findViewById(R.id.act_recycleview);
        act_recycleview.setNestedScrollingEnabled(false);
        welfareActivities = new ArrayList<>();
        actAdapter = new ActAdapter(getActivity(), welfareActivities,mPresenter);
        GridLayoutManager  mLayoutManagerAct = createLayoutManager(getActivity(), actAdapter);
        act_recycleview.setLayoutManager(mLayoutManagerAct);
        act_recycleview.setAdapter(actAdapter);

        // Adds a 10dp top gap above every task group card.
        recyclerView.addItemDecoration(new TopSpacingDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTaskGroupAdapter = new TaskGroupAdapter(getActivity());
        mTaskGroupAdapter.setListener(this);
        recyclerView.setAdapter(mTaskGroupAdapter);
        tv_sign_buqian = findViewById(R.id.tv_sign_buqian); // 补签提示文字
        tv_resign_now = findViewById(R.id.tv_resign_now); // 立即补签
        tv_resign_now.setOnClickListener(this); // 立即补签

        initListener();
        // Without an account, coins and the task list are skipped. Sign-in info and activities are
        // still requested, and responseSignInRewardInfo dismisses the loading.
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        showLoading();
        if (accountData != null) {
            lastUid = accountData.getId();
            mPresenter.getGoldConis();
            initData(String.valueOf(accountData.getId()));
        }
        mPresenter.getSignInRewardInfo(mCycleNo);   //  签到信息

        mPresenter.getFuliAct();  //  活动信息

    }
    /**
     * Gives each item one of seven spans, so the calendar wraps into rows of seven days.
     */
    public static GridLayoutManager createLayoutManager(Context context, SignAdapter mAdapter) {

            GridLayoutManager manager = new GridLayoutManager(context,7);

            manager.setSpanSizeLookup(new SignSpanSizeLookup());

            return manager;

    }

    /**
     * Uses six spans so that one, two or three items fit a row exactly; ActSpanSizeLookup picks
     * each item's width from the adapter's row count.
     */
    public static GridLayoutManager createLayoutManager(Context context, ActAdapter adapter) {
        GridLayoutManager manager = new GridLayoutManager(context, 6);
        manager.setSpanSizeLookup(new ActSpanSizeLookup(adapter));
        return manager;
    }

    /**
     * 通知权限开启后，上报完成通知栏任务
     */
    private void finishNotificationTask() {
        // Posts the completion only when notifications are enabled, a task is armed, the flag is
        // set and the user is logged in. If notifications are on but the user is logged out, the
        // task stays armed for the next resume.
        boolean isOpen = NavigationHelper.isNotificationEnabled(getActivity());
        if (isOpen && mTaskInfo != null&&isToFinishNotificationTask && NetworkUtils.isLoggedIn()) {
            PostRequest postRequest = HttpClient.post(UrlManager.ApiUrls.getFinishTaskUrl().toString());
            HttpParams httpParams = new HttpParams();
            httpParams.put("appName", "jcyd");
            httpParams.put("cnid", GlobalApp.getInstance().getCnid());
            httpParams.put("packname", GlobalApp.getInstance().getPackageName());
            httpParams.put("platform", "android");
            //taskId(完成的任务taskId)
            httpParams.put("taskId", mTaskInfo.getId());
            // Sends -1 as the uid when there is no account, which matches the key used for the
            // sign-in cycle.
            httpParams.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
            httpParams.put("vcode", "" + GlobalApp.getInstance().getVersionCode());
            httpParams.put("version", GlobalApp.getInstance().getVersionName());
            // On success the callback disarms the task and reloads the task list. On error it
            // stays armed and is retried on the next onResume.
            postRequest.params(httpParams).execute(new FinishNotificationTaskCallback());
        }
        if(!isOpen){  // 通知未开启，放弃本次通知栏任务
            isToFinishNotificationTask =false;
            mTaskInfo = null;

        }
    }

    /**
     * Set by preNotificationTask and cleared by a successful report or by notifications still
     * being off. While it is true, onResume skips its own task-list reload because a successful
     * report reloads the list.
     */
    boolean isToFinishNotificationTask = false;
    /**
     * The armed task; its id is the taskId posted by finishNotificationTask.
     */
    TaskInfoBean.DataBean mTaskInfo;
    /**
     * 获取下部分的金币豆子数
     */
    final void getReadDots() {
        mPresenter.getGoldConis();
    }
    /**
     * Holds the last non-empty task list. An empty response leaves both this field and the adapter
     * unchanged.
     */
    private List<TaskGroupInfo> groupData;



    /**
     * When logged out, it hides loading and shows the no-network view without sending a request.
     * Otherwise it sends a GET for the task groups, tagged with this fragment so onDestroy can
     * cancel it.
     */
    private void initData(String uid) {
        if (!NetworkUtils.isLoggedIn()) {
            dismissLoading();
            showErrorView(EmptyView.EmptyViewType.NO_NET);
            return;
        }
        // Puts the uid/uuid headers from getStandardHeaders on the shared client before each
        // task-list request.
        HttpClient.getInstance().addCommonHeaders(getStandardHeaders());
        HttpParams httpParams = new HttpParams();
        httpParams.put("appName", "jcyd");
        httpParams.put("cnid", GlobalApp.getInstance().getCnid());
        httpParams.put("packname", GlobalApp.getInstance().getPackageName());
        httpParams.put("platform", "android");
        httpParams.put("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()));
        httpParams.put("vcode",  GlobalApp.getInstance().getVersionCode());
        httpParams.put("version", GlobalApp.getInstance().getVersionName());
        GetRequest getRequest = HttpClient.get(UrlManager.ApiUrls.getTaskListUrl().toString());
        getRequest.params(httpParams).tag(this)
                .execute(new JsonEncryptCallback<BaseTaskInfo>() {
                    @Override
                    public void onError(Response<BaseTaskInfo > response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so loading is always dismissed once a
                        // request ends.
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<BaseTaskInfo > response) {
                        final  BaseTaskInfo  respInfo = response.body();
                        // With no body, or if views or prefs are not ready yet, only an empty
                        // event is logged and the screen is left as it is.
                        if (respInfo == null || mTaskGroupAdapter == null || sssp == null) {
                            EventTracker.getInstance().logEvent("", "2515", "1-2", "");
                            return;
                        }

                        // On the first successful response only, every task id across all groups
                        // is joined with commas. Example: groups [5,7] and [9] give "5,7,9"; the
                        // local flag becomes true after the first id, so a comma goes before each
                        // later id.
                        if (isFirst) {
                            StringBuilder stringBuilder = new StringBuilder();
                            if (respInfo.getData() != null) {
                                boolean isFirst = false;
                                for (TaskGroupInfo task : respInfo.getData()) {
                                    for (TaskInfoBean.DataBean taskBean : task.getTaskList()) {
                                        if (isFirst) {
                                            stringBuilder.append(",");
                                        } else {
                                            isFirst = true;
                                        }
                                        stringBuilder.append(taskBean.getId());
                                    }
                                }
                            }
                            EventTracker.getInstance().logEvent("", "2515", "1-2", stringBuilder.toString());
                        }

                        // Clearing this here turns on the onResume refresh for later visits.
                        isFirst = false;
                        // Content is shown before the empty check, so an empty response still
                        // hides any error view.
                        emptyView.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        groupData = respInfo.getData();
                        if (groupData == null || groupData.isEmpty()) {
                            EventTracker.getInstance().logEvent("", "2515", "1-2", "");
                            return;
                        }
                        // Filtering must happen before setDatas so the adapter gets the lists
                        // without the notification task.
                        proxyNotificationTask(groupData);
                        mTaskGroupAdapter.setDatas(groupData);


                    }


                });
    }

    /**
     *  过滤通知部分逻辑
     * @param data
     */
    private void proxyNotificationTask(List<TaskGroupInfo> data) {
       // Edits the response lists in place. When notifications are enabled, it removes from each
       // group the first task with condition 13 and status 0, then breaks, so the index shift
       // after remove never matters. Example: [A(13,0), B] with notifications on becomes [B]; with
       // notifications off the lists are unchanged.
       boolean isOpen = NavigationHelper.isNotificationEnabled(getActivity());
        for (TaskGroupInfo taskInfo :data){
            List<TaskInfoBean.DataBean> taskInfoBeans = taskInfo.getTaskList();
            for(int i=0;i<taskInfoBeans.size();i++) {
                TaskInfoBean.DataBean dataBean = taskInfoBeans.get(i);
            if(isOpen&&dataBean.getTaskCondition()==13&&dataBean.getStatus()==0){ // 通知栏任务
                taskInfoBeans.remove(i);
                break;

            }
            }

        }

    }

    private void initListener() {
        emptyView.setOnClickListener(new WelfareEmptyListener());
    }

    @Override
    public RewardIndexPresenter onCreatePresenter() {
        return new RewardIndexPresenter();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wfare_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    /**
     * 签到成功
     *
     * @param giving
     */
    @Override
    public void responseSignInSuccess(final SignInGivingInfo giving) {
        ToastUtil.showToast(R.string.sign_in_success);
        if (mPresenter != null) {
            mPresenter.getGoldConis();
            mPresenter.getSignInRewardInfo(mCycleNo);
        }
        if(signBack!=null){
            signBack.onSignResult(true);
        }
        // 签到奖励视频
        if(mSignInDialog ==null) {
            mSignInDialog = new SignInPopup(getActivity());
            // The popup is shown only when this ad load reaches
            // SignInRewardCallback.showRewardDialog.
            RewardVideoView.getInstance(mContext).loadRewardAd("GG-90", new SignInRewardCallback(giving));
        }

    }

    @Override
    public void responseSignInError() {

    }

    SignInPopup mSignInDialog;
    @Override
    public void reload() {

    }

    /**
     * 领取奖励成功回调
     *
     * @param signInfo
     * @param position
     */
    @Override
    public void
    responseSignInRewardsSuccess(final int signInfo, final int position, final int status, final RewardGivingInfo giving) {

        if (signAdapter != null) {
            if(mRewardsDialog ==null) {
                mRewardsDialog = new RewardsPopup(getActivity());
            }
            RewardVideoView.getInstance(mContext).loadRewardAd("GG-92",new RewardsDialogShower(signInfo,status,giving));
            listSign.get(position).setStatus(1);
            signAdapter.notifyItemChanged(position);
            if (mPresenter != null) {
                mPresenter.getGoldConis();
                mPresenter.getSignInRewardInfo(mCycleNo);
            }
        }

    }

    @Override
    public void responseSignInRewardsError() {

    }

    @Override
    public void responseFreeBuyGoodsInfo(List<FreeBuyInfo> data) {


    }

    @Override
    public void getTaskSuccess(TaskInfoBean.DataBean mTaskInfo, String result) {
        if (mPresenter != null) {
            mPresenter.getGoldConis();
        }
        taskRewardPopup = new TaskRewardPopup(getActivity());

        String ggid = "GG-97";
        if(mTaskInfo.getTaskPlace()==1){
            ggid = "GG-96";
        }
        // 任务奖励视频
        RewardVideoView.getInstance(mContext).loadRewardAd(ggid, new TaskRewardCallback(ggid,mTaskInfo));



        // Redraws the task groups so the claimed task's new state shows.
        mTaskGroupAdapter.notifyDataSetChanged();

    }

    TaskRewardPopup taskRewardPopup;
    @Override
    public void preNotificationTask(TaskInfoBean.DataBean mTaskInfo) {
        isToFinishNotificationTask =true;
        this.mTaskInfo = mTaskInfo;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void initView() {
        bindViews();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    /**
     * 跳到免费购买商品页面
     */
    private void startFreeBuyGoodsWebView(String goodsId, String buyTimes) {
        String url = UrlManager.getUrlFreeBuyGoodsParams(goodsId,buyTimes);
        Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void setTitleView() {

    }




    /**
     * Same as startFreeBuyGoodsWebView, but without a goods id.
     */
    private void startFreeBuyWebView(String buyTimes) {
        String url = UrlManager.getUrlFreeBuyParams(buyTimes);
        Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Adds uid only when an account exists; uuid is always added.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders headers = new HttpHeaders();
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData != null) {
            headers.put("uid", "" + accountData.getId());
        }
        headers.put("uuid", NetworkUtils.getUUID());
        return headers;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001) {
            LogUtils.debug(TAG, "签到" + data.getBooleanExtra("result", false));
        }
        LogUtils.debug(TAG, requestCode + "result code" + resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.tv_sing_details:   // 签到明细
                SensorsLogger.getInstance().trackClick("welfare_click","签到详情");
                Intent intent = new Intent(getActivity(), SignInDetailActivity.class);
                intent.putExtra("from","福利中心");
                startActivity(intent);
                break;
            case  R.id.tv_resign_now:   // 立即补签
                SensorsLogger.getInstance().trackClick("welfare_click","立即补签");
                Intent signInDetailIntent = new Intent(getActivity(), SignInDetailActivity.class);
                signInDetailIntent.putExtra("from","福利中心");
                startActivity(signInDetailIntent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()&&!isFirst){
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                getReadDots();
                if(!isToFinishNotificationTask){
                    initData(String.valueOf(accountData.getId()));
                }
                if (mPresenter != null) {
                    mPresenter.getSignInRewardInfo(mCycleNo);
                }
                finishNotificationTask();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageId() {
        return "MakeMoneyActivity";
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isAttchAct = bundle.getBoolean("isAttchAct", false);
            from = bundle.getString("from");
        }
        if(TextUtils.isEmpty(from)){
            from = "福利中心";
        }
         if(mHandler ==null) {
        mHandler = new MainHandler(this);
    }
        sssp = AppPrefs.getInstance();
        MessageCenter.register(mHandler);


    }



    /**
     * Bound to the main looper so its handler can touch views. It holds the fragment weakly, so
     * queued messages do not keep the fragment reachable.
     */
    private static class MainHandler extends Handler{
    private WeakReference<WelfAreFragment> fragmentRef;

    public MainHandler(WelfAreFragment fragment) {
        super(Looper.getMainLooper());
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops the message once the fragment has been collected.
        if(fragmentRef==null||fragmentRef.get()==null) return;
        WelfAreFragment fragment = fragmentRef.get();
        switch (msg.what) {
            case 1554: // 登录状态变化后刷新
                // Coins and activities are refreshed even without an account; the task list only
                // with one.
                AccountData accountData = GlobalApp.getInstance().getAccountData();
                ((RewardIndexPresenter) fragment.mPresenter).getGoldConis();
                ((RewardIndexPresenter) fragment.mPresenter).getFuliAct();
                if(accountData!=null) {
                    fragment.initData(String.valueOf(accountData.getId()));
                }
                break;
            default:
                break;
        }
    }
}
    @Override
    public void onDestroy() {
        MessageCenter.unregister(mHandler);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        HttpClient.getInstance().cancelTag(this);
        super.onDestroy();
        RewardVideoView.getInstance(getActivity()).release();
    }

    /**
     * Used with the no-arg constructor. A value set before onCreate is overwritten when arguments
     * exist.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Used with the no-arg constructor to receive sign-in results.
     */
    public void setSignBack(SignBackListener signBack) {
        this.signBack = signBack;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                getReadDots();
                initData(String.valueOf(accountData.getId()));
                if (mPresenter != null) {
                    mPresenter.getSignInRewardInfo(mCycleNo);
                }
            }
        }
    }

    @Override
    public void clickReward(String taskUrl) {
    }

    @Override
    public boolean canScroll() {
        return false;
    }
    @Override
    public void responseFuliActivity(WelfAreActBean info) {

        if (info == null || info.getData() == null) return;
        rowCount = info.getData().getActivityCount();
        welfareActivities.clear();
        welfareActivities.addAll(info.getData().getWelfareActivities());
        actAdapter.setRowCount(rowCount);
        actAdapter.notifyDataSetChanged();


    }

    @Override
    public void responseGoldCoins(String rewardCoin, String montyCoin) {
        txt_my_integral_count.setText(rewardCoin +"");
        ViewEffectUtils.applyTextStyle(txt_my_integral_count);
        txt_my_money_count.setVisibility(View.VISIBLE);
        txt_my_money_count.setText(montyCoin);

    }

    @Override
    public void responseWatchVideoRewardsSuccess(int watchAdType, int showType) {
        if(watchAdType==1||watchAdType==2||watchAdType==3||watchAdType==6||watchAdType==7) {
            ToastUtil.showToast(R.string.common_toast_de_dou_success);
        }
        if (mPresenter != null) {
            mPresenter.getGoldConis();
        }
    }

    @Override
    public void responseWatchVideoRewardsError(int watchAdType) {
        if(watchAdType==1||watchAdType==2) {
            ToastUtil.showToast(R.string.common_toast_watch_failed);
        }
    }

    @Override
    public void responseFreeBuyShopInfo(WelfAreActBean.DataBean.FreeBuyShopInfo freeBuyShopInfo) {
        if (freeBuyShopInfo.isShow()) {
            isShowFreeBuy = true;
            mPresenter.getFreeBuyGoods();
        }
    }

    /**
     * Does nothing if the empty view is already visible, so the first error type stays until a
     * successful task list hides it. Every branch places the icon 200dp from the top.
     */
    public void showErrorView(EmptyView.EmptyViewType type) {
        if (emptyView.getVisibility() == View.VISIBLE) {
            return;
        } else {
            emptyView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);

            if (type == EmptyView.EmptyViewType.NO_DATA) {  // 没有任务
                emptyView.setIconTop(NetworkUtils.dpToPx(200));
                emptyView.show(type, R.drawable.ic_new_task, getString(R.string.common_no_task_data),"");
            } else if (type == EmptyView.EmptyViewType.NO_NET) {
                emptyView.setIconTop(NetworkUtils.dpToPx(200));
                emptyView.show(type);
            } else {
                emptyView.setIconTop(NetworkUtils.dpToPx(200));
                emptyView.show(type, R.drawable.ic_new_task, "","");
            }

        }
    }

    @Override
    public void responseSignInRewardInfo(final RewardDetailInfo data) {
        dismissLoading();

        if (data != null) {
            if(!data.isTodaySignStatus()){  // 普通签到和补签
                mPresenter.signIn(mCycleNo);
            }
            else {
                if(signBack!=null){
                    signBack.onSignResult(true); // 今日已签到
                }
            }
            // Missed days take priority over the next-reward hint. With no missed days, the hint
            // appears only when both the next-reward days and coins are positive. Example: 3 days
            // and 50 coins fill the message with "3" and "50".
            if(data.getMissSignInDays()>0){
                tv_sign_buqian.setVisibility(View.VISIBLE); // 可以补签
                tv_resign_now.setVisibility(View.VISIBLE);
                tv_sign_buqian.setText(String.format(getString(R.string.touch_sign_resign),String.valueOf(data.getMissSignInDays())));
            }else{
                tv_sign_buqian.setVisibility(View.GONE);
                tv_resign_now.setVisibility(View.GONE);
                if(data.getNextRewardCoin()>0&&data.getNextRewardDays()>0) {
                    tv_sign_buqian.setVisibility(View.VISIBLE); // 还有几天签到有福利
                    tv_sign_buqian.setText(String.format(getString(R.string.message_sign_reward), String.valueOf(data.getNextRewardDays()), String.valueOf(data.getNextRewardCoin())));
                }
            }
            // Refilled in place because SignAdapter holds the list. The whole calendar is then
            // redrawn.
            listSign.clear();
            tv_sign_days.setText(String.format(getString(R.string.sign_continue_days),String.valueOf(data.getSignInDays())));
            listSign.addAll(data.getList());

            signAdapter.notifyDataSetChanged();

        }

    }



    /**
     * In the shown code it is only ever called with true.
     */
    public interface SignBackListener{
        void onSignResult(boolean isSuccess);
    }



    /**
     * 完成通知栏任务后重新拉取任务列表
     */
    private class FinishNotificationTaskCallback extends JsonEncryptCallback<String> {

        @Override
        public void onSuccess(Response<String> response) {
            isToFinishNotificationTask = false;
            mTaskInfo = null;
            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                initData(String.valueOf(accountData.getId()));
            }
        }
    }

    /**
     * 签到奖励回调
     */
    private class SignInRewardCallback implements RewardVideoView.SendGiftsCallback {
        SignInGivingInfo giving;
        private  SignInRewardCallback(SignInGivingInfo giving){
            this.giving =giving;
        }

        @Override
        public void showRewardDialog(RewardVideoView rewardVideoView, AdvertData advertData) {
            rewardVideoView.setIsDestory(false);
            mSignInDialog.setSignInData(giving, from);
            mSignInDialog.disableAgain();
            new XPopup.Builder(getActivity()).a(mSignInDialog).z();

        }
    }

    /**
     * 领取奖励回调
     */
    private class RewardsDialogShower implements RewardVideoView.SendGiftsCallback {
        final int signInfo;
        final  int status;
        final RewardGivingInfo giving;
        private RewardsDialogShower(int signInfo, int status, RewardGivingInfo giving){
            this.signInfo =signInfo;
            this.status = status;
            this.giving =giving;
        }
        @Override
        public void showRewardDialog(RewardVideoView rewardVideoView, AdvertData advertData) {
            rewardVideoView.setIsDestory(false);
            mRewardsDialog.setRewardData(signInfo, status, giving);
            mRewardsDialog.disableAgain();
            new XPopup.Builder(getActivity()).a(mRewardsDialog).z();
        }
    }

    /**
     * 领取任务奖励
     */
    private class TaskRewardCallback implements RewardVideoView.SendGiftsCallback {

        TaskInfoBean.DataBean mTaskInfo;
        String ggid;
        private TaskRewardCallback(String ggid,TaskInfoBean.DataBean mTaskInfo){
            this.ggid=ggid;
            this.mTaskInfo = mTaskInfo;

        }
        @Override
        public void showRewardDialog(RewardVideoView rewardVideoView, AdvertData advertData) {
            rewardVideoView.setIsDestory(false);
            taskRewardPopup.setSignInInfo(new SignInGivingInfo(mTaskInfo.getTaskAward(), 0));
            new XPopup.Builder(getActivity()).a(taskRewardPopup).z();
        }
    }

    /**
     * 活动网格的跨列规则
     */
    private static class  ActSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

        private  ActAdapter adapter;
        private ActSpanSizeLookup(ActAdapter adapter){
            this.adapter = adapter;
        }
        @Override
        public int getSpanSize(int position) {
            int spanSize = 1;

            if (adapter != null) {
                if (adapter.getItem(position) == null) {
                    spanSize = 6;
                } else if (adapter.getItem(position) != null) {
                    if (adapter.getRowCount() == 1) {
                        spanSize = 6;
                    } else if (adapter.getRowCount() == 2) {
                        spanSize = 3;
                    } else if (adapter.getRowCount() == 3) {
                        spanSize = 2;
                    }
                } else if (adapter.getItem(position) != null) {
                    if (adapter.getRowCount() == 1) {
                        spanSize = 3;
                    } else if (adapter.getRowCount() == 2) {
                        spanSize = 3;
                    }
                }
            }

            return spanSize;
        }
    }
    /**
     * View顶部间距
     */

    private class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = NetworkUtils.dpToPx(10);
        }
    }

    /**
     *  签到网格，每项占一列
     *
     */
    private  static  class SignSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

        @Override
        public int getSpanSize(int position) {

            return 1;
        }
    }
}
