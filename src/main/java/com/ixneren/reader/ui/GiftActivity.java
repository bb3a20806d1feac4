/*
 * Shows a bottom panel for giving gifts to a book. The presenter loads the gift list, fan rank,
 * gold coin balance and barrages, and its response callbacks fill the grid, rank avatars, balance
 * text and barrage view. Selecting a gift resets the count to 1, and the add, remove and
 * input-count controls change it within limits while the total price follows the gift type. A type
 * 1 gift is paid in gold coins through the presenter after a balance check. A type 2 gift opens a
 * pay dialog whose choice goes to PayHelper, and this activity receives the pay callbacks.
 * mCurrentGiftInfo and mCurrentGiftCount are the shared selection that every path reads.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.GiftPresenter;
import com.ixneren.reader.index.entity.ContributeRankInfo;
import com.ixneren.reader.index.entity.ContributeRankUserInfo;
import com.ixneren.reader.index.entity.GiftBarrageInfo;
import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.index.entity.GiftInfo;
import com.ixneren.reader.thirdpay.PayContract;
import com.ixneren.reader.thirdpay.PayHelper;
import com.ixneren.reader.thirdpay.PayType;
import com.ixneren.reader.ui.adapter.GiftAdapter;
import com.ixneren.reader.ui.dialog.GiftInputCountDialog;
import com.ixneren.reader.ui.dialog.GiftPayDialog;
import com.ixneren.reader.ui.dialog.GiftPaySuccessDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PriceFormatter;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.BarrageView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.util.o_2;
import com.cysanor.library.dialog.widget.SmartDragLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.PageGridView;

import java.lang.ref.WeakReference;
import java.util.List;

import reader.mvp.gift.base.contract.GiftContract;

/**
 * 礼物相关界面
 */
public class GiftActivity extends BaseMVPActivity<GiftPresenter> implements View.OnClickListener,
        PageGridView.OnItemClickListener, GiftContract.GiftView, GiftInputCountDialog.InputCountListener,
        GiftPayDialog.PayListener, PayContract.PayCallback, GiftPaySuccessDialog.FansRankListener {

    /**
     * Label passed to every tracking call and to ClickEventLogger, so changing it changes how all
     * events of this panel are grouped.
     */
    private static final String ACTIVITY_NAME = "打赏";
    /**
     * Extra keys are written by instance() and read back by initIntent(), so both sides must keep
     * using these same constants.
     */
    public static final String EXTRA_GIFT_BOOK_ID = "extra_gift_book_id";
    public static final String EXTRA_GIFT_BOOK_NAME = "extra_gift_book_name";
    public static final String EXTRA_GIFT_IS_SHOW_FANS_RANK = "extra_gift_is_show_fans_rank";
    public static final String EXTRA_GIFT_FORM = "extra_gift_from";
    // 书籍id
    String mBookId;
    private String mBookName;

    private SmartDragLayout bottomContentView;
    private ImageView ivClose;
    private TextView tvFansRank;
    private RelativeLayout rlFansRank;
    private TextView tvRule;
    private PageGridView pgvGift;
    private TextView tvGiftTotalPrice;
    private TextView tvGiftPriceUnit;
    private TextView tvUserGoldCoin;
    private TextView tvGiftRemove;
    private TextView tvGiftCount;
    private TextView tvGiftAdd;
    private TextView tvGiftGiving;
    private Group groupFans;
    private Group groupController;

    private GiftPayDialog mPayDialog;
    private GiftPaySuccessDialog mPaySuccessDialog;
    private GiftInputCountDialog mGiftInputCountDialog;
    private GiftAdapter mGiftAdapter;

    private EmptyView mEmptyView;
    private View mMask;

    private BarrageView bvBarrage;
    private View vBackMask;

    /**
     * Registered with MessageCenter in initGiftData and unregistered, cleared and nulled in
     * onDestroy.
     */
    private GiftHandler mHandler;

    /**
     * Stays null until the first gift is selected, and only refreshGiftControllerUI assigns it.
     */
    private GiftInfo mCurrentGiftInfo;
    /**
     * Reset to 1 on each selection; the remove and add buttons keep it between 1 and 999, while
     * onInputCount only checks affordability.
     */
    private int mCurrentGiftCount = 0;
    /**
     * Balance from the last gold coin response; while it is 0, any gold gift with a positive cost
     * fails the affordability check.
     */
    private int mUserGoldCoin = 0;
    private boolean isShowFansRank;
    /**
     * Total chosen in the pay dialog, kept only so the later pay callbacks can report it to
     * analytics.
     */
    private int mCurrentPayPrice;
    /**
     * Read by sendPayAction to label money payments; it stays null until toPay runs.
     */
    private PayType mCurrentPayType;
    private String mFrom;

    /**
     * Runs on the main looper, so refreshUserData is always called on the UI thread no matter
     * which thread posted the message.
     */
    public class GiftHandler extends Handler {

        private WeakReference<GiftActivity> activityRef;

        public GiftHandler(GiftActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the activity has already been collected, the message is dropped without any work.
            GiftActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                return;
            }
            // 收到这两类消息时刷新用户数据
            switch (msg.what) {
                // Either of these two codes triggers a full refresh, requesting the rank (when
                // enabled) and the gold coin total.
                case 1554:
                case 1555:
                    activity.refreshUserData(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the launch intent only; the caller still has to start it.
     */
    public static Intent instance(Context context, String bookId, String bookName,
            boolean isShowFansRank, String from) {
        Intent intent = new Intent(context, GiftActivity.class);
        intent.putExtra(EXTRA_GIFT_BOOK_ID, bookId);
        intent.putExtra(EXTRA_GIFT_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_GIFT_IS_SHOW_FANS_RANK, isShowFansRank);
        intent.putExtra(EXTRA_GIFT_FORM, from);
        return intent;
    }

    @Override
    public int getLayout() {
        // The layout is not supplied here; onCreate calls setContentView itself.
        return 0;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    private void initIntent() {
        mBookId = getIntent().getStringExtra(EXTRA_GIFT_BOOK_ID);
        mBookName = getIntent().getStringExtra(EXTRA_GIFT_BOOK_NAME);
        // Defaults to true, so callers that omit the extra still get the fan rank requests and
        // avatars.
        isShowFansRank = getIntent().getBooleanExtra(EXTRA_GIFT_IS_SHOW_FANS_RANK, true);
        mFrom = getIntent().getStringExtra(EXTRA_GIFT_FORM);
    }

    private void initBlurBgView() {
        // The bitmap built from the global blur source replaces the window decor background, which
        // shows behind the panel.
        Bitmap bmp = o_2.a(this, GlobalApp.getInstance().getBlurSource(), 25.0F, true);
        BitmapDrawable drawable = new BitmapDrawable(
                getWindow().getDecorView().getResources(), bmp);
        getWindow().getDecorView().setBackground(drawable);
    }

    private void initGiftView() {
        vBackMask = findViewById(R.id.v_mask_reversed_circle);
        bvBarrage = findViewById(R.id.bv_barrage);
        bottomContentView = findViewById(R.id.bdrl_gift);
        ivClose = findViewById(R.id.iv_close);
        tvFansRank = findViewById(R.id.tv_fans_rank);
        rlFansRank = findViewById(R.id.rl_fans_rank_list);
        tvRule = findViewById(R.id.tv_rule);
        pgvGift = findViewById(R.id.pgv_gift_container);
        tvGiftTotalPrice = findViewById(R.id.tv_gift_total_price);
        tvGiftPriceUnit = findViewById(R.id.tv_gift_price_unit);
        tvUserGoldCoin = findViewById(R.id.tv_user_gold_coin);
        tvGiftRemove = findViewById(R.id.tv_gift_remove);
        tvGiftCount = findViewById(R.id.tv_gift_count);
        tvGiftAdd = findViewById(R.id.tv_gift_add);
        tvGiftGiving = findViewById(R.id.tv_gift_giving);
        groupFans = findViewById(R.id.gift_group_fans);
        groupController = findViewById(R.id.gift_group_controller);
        mEmptyView = findViewById(R.id.empty_view);
        mMask = findViewById(R.id.v_mask);

        ivClose.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvGiftRemove.setOnClickListener(this);
        tvGiftAdd.setOnClickListener(this);
        tvGiftCount.setOnClickListener(this);
        tvFansRank.setOnClickListener(this);
        rlFansRank.setOnClickListener(this);
        tvGiftGiving.setOnClickListener(this);
        // The mask view is made visible only in day mode; in night mode it keeps its layout
        // visibility.
        if (!ThemeManager.getInstance().isNightMode()) {
            mMask.setVisibility(View.VISIBLE);
        }

        // 设置弹幕重放的间隔
        bvBarrage.setReplayDuration(16000L);

        // 根据屏幕宽度动态设置礼物的高度
        ViewGroup.LayoutParams layoutParams = pgvGift.getLayoutParams();
        // Example: with a screen width of 1080 px and 20 dp equal to 60 px, the width is 1020,
        // 1020 / 4 gives 255 by integer division, and 255 * 1.46 * 2 truncates to 744 px.
        Pair<Integer, Integer> size = NetworkUtils.getScreenSize();
        int topControllerHeight = NetworkUtils.dpToPx(20);
        int giftContainerWidth = size.first - topControllerHeight;
        layoutParams.height =
                (int) (giftContainerWidth / 4 * 1.46d * 2.0d);
        pgvGift.setLayoutParams(layoutParams);
    }

    private void initBottomContentView() {
        // The panel opens as soon as the activity is created, and its close listener receives drag
        // closes as well as the close(), mask and back key calls.
        bottomContentView.open();
        bottomContentView.setOnCloseListener(new GiftDragCloseListener(this));

        // 点击背景遮罩关闭面板
        vBackMask.setOnClickListener(this);
    }

    private void initGiftData() {
        // The handler is created and registered before the gift request so refresh messages can
        // arrive from the start.
        mHandler = new GiftHandler(this);
        MessageCenter.register(mHandler);
        mGiftAdapter = new GiftAdapter(this);
        pgvGift.setAdapter(mGiftAdapter);
        pgvGift.setOnItemClickListener(this);

        // Asynchronous; the result arrives in responseGiftInfo, responseEmptyGiftInfo or
        // responseGiftInfoError.
        mPresenter.getGiftInfo();
        mEmptyView.setOnClickListener(new EmptyViewClickListener(this));
    }

    private void initDialog() {
        // Each dialog is created once and reused for every display, and all of them report back to
        // this activity.
        mPayDialog = new GiftPayDialog(this);
        mPayDialog.setOnPayListener(this);
        mGiftInputCountDialog = new GiftInputCountDialog(this);
        mGiftInputCountDialog.setOnGiftInputCountListener(this);
        mPaySuccessDialog = new GiftPaySuccessDialog(this);
        mPaySuccessDialog.setOnGiftPaySuccessListener(this);
    }

    @Override
    protected void overridePendingTransition() {
        // Uses top translate animations for this activity's transitions.
        overridePendingTransition(R.anim.anim_translate_top_in, R.anim.anim_translate_top_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 礼物面板布局
        setContentView(2131492918);
        // Order matters: the extras must be read before any request uses mBookId, and the views
        // must be found before the panel, adapter and listeners are set up.
        initIntent();
        initBlurBgView();
        initGiftView();
        initBottomContentView();
        initGiftData();
        initDialog();
        EventTracker.getInstance()
                .track("activity_view", "打赏", "", mFrom);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void NetWorkError() {
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String error) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void responseGiftInfo(List<GiftInfo> giftList) {
        // 首先检测暂无数据情况
        if (giftList.isEmpty()) {
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mGiftAdapter.setGiftData(giftList, true);
        // 默认选中第一个礼物
        checkGift(giftList.get(0), 0);
    }

    @Override
    public void responseGiftInfoError() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.show(EmptyView.EmptyViewType.NET_ERR);
    }

    @Override
    public void responseContributeRankInfo(ContributeRankInfo contributeRankInfo) {
        // A null report, a null top list or an empty top list all hide the fan group instead of
        // clearing the old avatars.
        if (contributeRankInfo == null || contributeRankInfo.getTop3List() == null
                || contributeRankInfo.getTop3List().isEmpty()) {
            groupFans.setVisibility(View.GONE);
            return;
        }
        groupFans.setVisibility(View.VISIBLE);
        refreshRankFansUI(contributeRankInfo.getTop3List());
    }

    @Override
    public void responseUserGoldCoinInfo(int goldCoinCount) {
        // Stores the balance before redrawing, because the affordability checks read this field
        // rather than the text.
        mUserGoldCoin = goldCoinCount;
        refreshUserGoldCoin();
    }

    @Override
    public void responseUserGoldCoinError(String message) {
        ToastUtil.showToast2(message);
    }

    @Override
    public void responsePayGoldCoinSuccess(GiftGivingInfo giftGivingInfo) {
        // The logged value is count times coin cost divided by 100 in integer math, for example 3
        // gifts of 50 coins log 150 / 100 = 1.
        sendPayAction(true, "",
                mCurrentGiftCount * mCurrentGiftInfo.getCoinCount() / 100);

        // The barrage is added before the refresh while mCurrentGiftInfo and mCurrentGiftCount
        // still describe the gift that was just paid for.
        addGiftBarrage();
        // Passing true requests the new gold coin total along with the rank.
        refreshUserData(true);
        // show GiftPaySuccessDialog
        mPaySuccessDialog.setGiftGivingInfo(giftGivingInfo);
        Pair<Integer, Integer> size = NetworkUtils.getScreenSize();
        new XPopup.Builder(this)
                .g(size.first)
                .f(size.second)
                .a(mPaySuccessDialog)
                .z();
    }

    @Override
    public void responsePayGoldCoinError(String message) {
        ToastUtil.showToast2(message);
    }

    @Override
    public void responseEmptyGiftInfo() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.show(EmptyView.EmptyViewType.NO_DATA, R.drawable.bookpage_default_image, "空空如也～", "");
    }

    @Override
    public void responseBarrageInfo(List<GiftBarrageInfo> giftBarrageList) {
        bvBarrage.addBarrages(giftBarrageList, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.v_mask_reversed_circle:
                // The close button and the background mask both only close the panel.
                bottomContentView.close();
                break;
            case R.id.tv_gift_remove:
                // A count of 1 is the floor, so removing at 1 shows a toast and leaves the count
                // unchanged.
                if (mCurrentGiftCount <= 1) {
                    ToastUtil.showToast(R.string.toast_gift_remove);
                    break;
                }
                mCurrentGiftCount--;
                refreshGiftControllerUI(mCurrentGiftInfo, mCurrentGiftCount);
                break;
            case R.id.tv_gift_add:
                // 999 is the ceiling; after that check, a gold gift must also stay affordable at
                // the next count.
                if (mCurrentGiftCount >= 999) {
                    ToastUtil.showToast(R.string.toast_gift_add);
                    break;
                }
                if (!isCanAddGoldCoinGift(mCurrentGiftInfo, mCurrentGiftCount + 1)) {
                    ToastUtil.showToast(R.string.toast_gift_max_add);
                    break;
                }
                mCurrentGiftCount++;
                refreshGiftControllerUI(mCurrentGiftInfo, mCurrentGiftCount);
                break;
            case R.id.tv_gift_count:
                // The input dialog is given the current count before it is shown.
                mGiftInputCountDialog.setCurrentGiftCount(mCurrentGiftCount);
                new XPopup.Builder(this)
                        .b(true)
                        .a(mGiftInputCountDialog)
                        .z();
                break;
            case R.id.tv_gift_giving:
                // The click is tracked before any guard, so attempts that are stopped below are
                // still logged.
                EventTracker.getInstance().track("activity_click", mBookId, mBookName,
                        ACTIVITY_NAME, "立即赠送", mFrom);
                AccountData accountData = GlobalApp.getInstance().getAccountData();
                // Nothing happens without a selected gift or account data.
                if (mCurrentGiftInfo == null || accountData == null) {
                    break;
                }
                // An account whose bind flag is 0 is routed to ClickEventLogger and giving stops.
                if (accountData.getIsBind() == 0) {
                    ClickEventLogger.log(this, ACTIVITY_NAME);
                    break;
                }
                if (mCurrentGiftInfo.getGiftType() == 1) {
                    // Example: a 50 coin gift times 4 is 200, which exceeds a balance of 180, so a
                    // toast shows and no request is sent.
                    if (mCurrentGiftInfo.getCoinCount() * mCurrentGiftCount > mUserGoldCoin) {
                        ToastUtil.showToast2("金币不足，无法打赏");
                        break;
                    }
                    mPresenter.payGoldCoin(mCurrentGiftInfo.getId(), mBookId, mCurrentGiftCount);
                    break;
                }
                if (mCurrentGiftInfo.getGiftType() == 2) {
                    // Example: an effective price of 600 times 2 gifts gives 1200, which the pay
                    // dialog shows and later returns to toPay.
                    int payMoney =
                            mCurrentGiftCount * mCurrentGiftInfo.getEffectivePrice();
                    mPayDialog.setGiftPayPrice(payMoney);
                    new XPopup.Builder(GiftActivity.this)
                            .a(mPayDialog).z();
                    break;
                }
                // Any other gift type does nothing on this button.
                break;
            case R.id.tv_rule:
                // 点击赠送规则
                EventTracker.getInstance().track("activity_click", mBookId, mBookName,
                        ACTIVITY_NAME, "规则", mFrom);
                Intent intent = new Intent(this, StartNewWebActivity.class);
                // The rules page address is run through UrlManager to add its extra parameters
                // before the web activity opens it.
                intent.putExtra("url", UrlManager.getUrlForMoreParams("https://h5.reader.example/exceptionalRules"));
                startActivity(intent);
                break;
            case R.id.rl_fans_rank_list:
            case R.id.tv_fans_rank:
                EventTracker.getInstance().track("activity_click", mBookId, mBookName,
                        ACTIVITY_NAME, "本书粉丝榜", mFrom);
                // The fan rank row and its title open the same fans page, tagged with the panel as
                // the source.
                FansActivity.start(this, mBookId, mBookName, "打赏面板");
                break;
            default:
                break;
        }
        // Runs after every branch, including the early breaks, so every click reaches the Sensors
        // tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the panel instead of calling super, so the default back handling is
        // not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 把返回事件拦截
            bottomContentView.close();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The barrage view is released and the handler unregistered before its pending messages
        // are dropped and the field is nulled, so no refresh runs after destroy.
        bvBarrage.release();
        MessageCenter.unregister(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        GlobalApp.getInstance().setBgBitmap(null);
    }

    @Override
    public void onItemClick(PageGridView parent, int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        Object object = mGiftAdapter.getData().get(position);
        // The adapter data can hold String entries; empty ones are ignored as taps.
        if (object instanceof String && TextUtils.isEmpty((String) object)) {
            return;
        }
        GiftInfo giftInfo = (GiftInfo) object;
        // Tapping the gift that is already selected, matched by id, keeps its current count
        // instead of resetting it to 1.
        if (mCurrentGiftInfo != null && mCurrentGiftInfo.getId() == giftInfo.getId()) {
            return;
        }
        checkGift(giftInfo, position);
    }

    @Override
    public void onToPaySuccess(GiftGivingInfo giftGivingInfo) {
        // The loading shown by showPayLoading is dismissed first on every pay outcome.
        dismissLoading();
        sendPayAction(false, "支付成功", mCurrentPayPrice);

        addGiftBarrage();
        // Passing false refreshes only the rank and skips the gold coin total request.
        refreshUserData(false);
        // show GiftPaySuccessDialog
        mPaySuccessDialog.setGiftGivingInfo(giftGivingInfo);
        Pair<Integer, Integer> size = NetworkUtils.getScreenSize();
        new XPopup.Builder(this)
                .g(size.first)
                .f(size.second)
                .a(mPaySuccessDialog)
                .z();
    }

    @Override
    public void onPayCancel() {
        dismissLoading();
        // Cancel and failure only dismiss the loading and log, reporting the stored price and pay
        // type.
        sendPayAction(false, "取消支付", mCurrentPayPrice);
    }

    @Override
    public void onToPayError() {
        dismissLoading();
        sendPayAction(false, "支付失败", mCurrentPayPrice);
    }

    @Override
    public void unInstallClient() {
        // Also dismisses the loading so the panel does not stay blocked.
        ToastUtil.showToast2("请安装客户端");
        dismissLoading();
    }

    @Override
    public void showPayLoading() {
        showLoading("正在支付请稍后～");
    }

    @Override
    public void onPause() {
        super.onPause();
        bvBarrage.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bvBarrage.resume();

        // This is the first place the gold coin balance and barrages are requested, and they are
        // requested again on each return to the activity.
        refreshUserData(true);
        mPresenter.getBarrageInfo(mBookId);
    }

    public void refreshUserData(boolean shouldGetGiftInfo) {
        // The rank is requested only when the fan rank is enabled; the flag only controls the gold
        // coin total request.
        if (isShowFansRank) {
            mPresenter.getContributeRankInfo(mBookId);
        }
        if (shouldGetGiftInfo) {
            mPresenter.getTotalGoldCoin();
        }
    }

    @Override
    public void onInputCount(int giftCount) {
        // check the gold coin it can afford
        if (!isCanAddGoldCoinGift(mCurrentGiftInfo, giftCount)) {
            ToastUtil.showToast(R.string.toast_gift_max_add);
            return;
        }
        mCurrentGiftCount = giftCount;
        refreshGiftControllerUI(mCurrentGiftInfo, mCurrentGiftCount);
    }

    @Override
    public void toPay(int payMoney, PayType payType) {
        // Price and type are stored before paying so the success, cancel and error callbacks can
        // report them.
        mCurrentPayPrice = payMoney;
        mCurrentPayType = payType;
        // PayHelper gets the unit effective price and the count, not the total from the dialog,
        // and reports back to this activity.
        PayHelper.pay(this, mBookId, mCurrentGiftCount, mCurrentGiftInfo.getId(),
                mCurrentGiftInfo.getEffectivePrice(), payType, this);
    }

    @Override
    public void onFansRankClick() {
        // With the rank enabled the fans page opens; otherwise the tap closes the panel.
        if (isShowFansRank) {
            FansActivity.start(GiftActivity.this, mBookId, mBookName, "打赏成功页");
            return;
        }
        bottomContentView.close();
    }

    /**
     * 刷新用户金币数目
     */
    private void refreshUserGoldCoin() {
        // The balance is formatted into a string resource rather than shown as a bare number.
        tvUserGoldCoin.setText(getString(R.string.drawer_menu_bi_xin_string, mUserGoldCoin));
    }

    /**
     * 判断礼物是否可以继续添加
     *
     * @param giftInfo  礼物
     * @param tempCount 需要设置的数目
     */
    private boolean isCanAddGoldCoinGift(GiftInfo giftInfo, int tempCount) {
        // Only type 1 gifts are limited by the balance.
        if (giftInfo.getGiftType() != 1) {
            // 非金币礼物直接返回为true
            return true;
        }
        // Example: a 50 coin gift at count 3 costs 150, which is allowed with exactly 150 coins
        // and refused with 149.
        return giftInfo.getCoinCount() * tempCount <= mUserGoldCoin;
    }

    /**
     * 选中礼物
     *
     * @param giftInfo 选中的礼物
     * @param position 选中的位置
     */
    private void checkGift(GiftInfo giftInfo, int position) {
        EventTracker.getInstance()
                .track("activity_click", mBookId, mBookName, ACTIVITY_NAME,
                        giftInfo.getName(), mFrom);
        // Each new selection starts from one gift and enables the give button, which the layout
        // may start disabled.
        mCurrentGiftCount = 1;
        tvGiftGiving.setEnabled(true);
        mGiftAdapter.checkGift(position);
        // This call is what stores the gift into mCurrentGiftInfo, so the click handlers see the
        // new gift only after it runs.
        refreshGiftControllerUI(giftInfo, mCurrentGiftCount);
    }

    /**
     * 刷新礼物控制栏的UI
     *
     * @param giftInfo 选中的礼物
     * @param count    礼物数量
     */
    private void refreshGiftControllerUI(GiftInfo giftInfo, int count) {
        mCurrentGiftInfo = giftInfo;
        // The controller group shows only after the first selection, so it stays hidden while the
        // list is empty.
        if (groupController.getVisibility() != View.VISIBLE) {
            groupController.setVisibility(View.VISIBLE);
        }
        // Gold gifts show a coin total plus the unit and balance views; other gifts hide both and
        // show the formatted effective price times the count.
        if (giftInfo.getGiftType() == 1) {
            tvGiftPriceUnit.setVisibility(View.VISIBLE);
            tvUserGoldCoin.setVisibility(View.VISIBLE);
            tvGiftTotalPrice.setText(String.valueOf(giftInfo.getCoinCount() * count));
        } else {
            tvGiftPriceUnit.setVisibility(View.GONE);
            tvUserGoldCoin.setVisibility(View.GONE);
            tvGiftTotalPrice.setText("￥" + PriceFormatter.format(giftInfo.getEffectivePrice() * count));
        }
        tvGiftCount.setText(String.valueOf(count));
    }

    /**
     * 更新粉丝榜
     *
     * @param contributeRankList 贡献用户榜单
     */
    private void refreshRankFansUI(List<ContributeRankUserInfo> contributeRankList) {
        rlFansRank.removeAllViews();
        ContributeRankUserInfo info;
        // Runs in reverse so the first entry is added last and draws on top, placed at 0 dp with
        // later entries offset by 12 dp each, for example 24 dp for index 2.
        for (int i = contributeRankList.size() - 1; i >= 0; i--) {
            info = contributeRankList.get(i);
            rlFansRank.addView(createRankFansIcon(info.getUserLogo(), i * 12));
        }
    }

    /**
     * The offset is given in dp and converted here for the left margin of a fixed 20 dp square
     * with 1 dp padding.
     */
    private ImageView createRankFansIcon(String url, int wordSpace) {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = NetworkUtils.dpToPx(20);
        layoutParams.height = NetworkUtils.dpToPx(20);
        layoutParams.leftMargin = NetworkUtils.dpToPx(wordSpace);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(NetworkUtils.dpToPx(1), NetworkUtils.dpToPx(1), NetworkUtils.dpToPx(1),
                NetworkUtils.dpToPx(1));
        imageView.setBackgroundResource(R.drawable.gift_circle_avatar_bg);
        // Loads the avatar with the default header image as placeholder and a 10 dp argument.
        ImageLoader.with(imageView).load(url, R.drawable.default_header, NetworkUtils.dpToPx(10));
        return imageView;
    }

    /**
     * 添加弹幕至弹幕视图
     */
    private void addGiftBarrage() {
        // The barrage is built locally from the account and the current selection, so it shows at
        // once without a new barrage request.
        GiftBarrageInfo giftBarrageInfo = new GiftBarrageInfo();
        giftBarrageInfo.setUid(GlobalApp.getInstance().getAccountData().getId());
        giftBarrageInfo.setUserLogo(GlobalApp.getInstance().getAccountData().getLogo());
        giftBarrageInfo.setUserName(GlobalApp.getInstance().getAccountData().getNickName());
        giftBarrageInfo.setBookGiftName(mCurrentGiftInfo.getName());
        giftBarrageInfo.setBookGiftUrl(mCurrentGiftInfo.getImgUrl());
        giftBarrageInfo.setGiftCount(mCurrentGiftCount);
        bvBarrage.addBarrage(giftBarrageInfo);
    }

    private void sendPayAction(boolean isGoldCoinPay, String label, int value) {
        // The gold flag wins; otherwise the stored pay type picks the label, and any other type
        // leaves it empty.
        String type = "";
        if (isGoldCoinPay) {
            type = "金币";
        } else if (mCurrentPayType == PayType.ALI_PAY_GIFT) {
            type = "支付宝";
        } else if (mCurrentPayType == PayType.WX_PAY_GIFT) {
            type = "微信";
        }
        EventTracker.getInstance().track("activity_pay", ACTIVITY_NAME, "立即赠送",
                label, type, value, mFrom);
    }
}
