/*
 * Shows a bottom-anchored VIP purchase screen where the user picks a package and a pay type, then
 * pays. onCreate binds the views, reads the caller's source tag and asks the presenter for
 * packages. The presenter answers through responseVipPackageInfo, which fills the adapter and
 * selects the first package. Selecting a package, either that way or by tapping it, stores it in
 * mCurrentPayPackageInfo and updates the price. The pay button passes that package and
 * mCurrentPayType to PayHelper with this activity as the PayCallback. On success the activity
 * updates the cached account, posts MessageCenter messages, sets result 555 and finishes, while an
 * ActivityHandler registered with MessageCenter reloads packages on codes 1554 and 1555.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdManager;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.VipPresenter;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.index.entity.VipPackageInfo;
import com.ixneren.reader.thirdpay.PayHelper;
import com.ixneren.reader.thirdpay.PayManager;
import com.ixneren.reader.thirdpay.PaySource;
import com.ixneren.reader.thirdpay.PayType;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.ixneren.reader.ui.adapter.VipPackageAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;

import reader.mvp.base.view.contract.VipContract;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

/**
 * The activity acts as the presenter's view, the click listener for the close, pay, ad and
 * agreement views, the package list's item listener, the pay-type radio listener and the payment
 * result callback.
 */
public class VipActivity extends BaseMVPActivity<VipPresenter> implements View.OnClickListener,
        VipContract.VipView, CommonAdapter.OnItemClickListener<VipPackageInfo>, RadioGroup.OnCheckedChangeListener,
        PayManager.PayCallback {
    /**
     * Intent key for the caller's source tag. instance() writes it, initIntent() reads it into
     * mFrom, and it is later passed to the "toPay" tracking event.
     */
    private static final String EXTRA_VIP_FROM = "extra_vip_from";

    /**
     * Set as the activity result only after a verified successful payment, just before finish().
     */
    public static final int RESULT_CODE_SUCCESS_READER = 555;

    private ConstraintLayout clGroup;
    private ImageView ivClose;
    private TextView tvTitle;
    private View vTopLine;
    private TextView tvPrivilege;
    private TextView tvNoAd;
    private TextView tvDownload;
    private TextView tvReplace;
    private TextView tvListener;
    private TextView tvIcon;
    private TextView tvServer;
    private TextView tvAutoRead;
    private TextView tvPackageTitle;
    private RecyclerView mRvVipPackage;
    private TextView tvVipDes;
    private RadioGroup rgPay;
    private RadioButton rbPayWx;
    private RadioButton rbPayAli;
    private TextView tvServerInfoTitle;
    private TextView tvServerInfo;
    private TextView tvUserServerTxt;
    private TextView tvUserServer;
    private TextView tvUserSignServerTxt;
    private TextView tvUserSignServer;
    private TextView tvPrice;
    private TextView tvPay;
    private TextView tvAdFreeRead;
    private SuperTextView tvAdFreeBg;
    private Group groupAds;

    private ImageView ivPayInfoGroup;

    private VipPackageAdapter mAdapter;

    /**
     * The package the pay button acts on. It is null until checkVipPackage runs, and
     * getPackageInfo resets it to null, so pay taps are ignored until a package list arrives.
     */
    private VipPackageInfo mCurrentPayPackageInfo;
    private String mFrom;
    /**
     * True when ThemeManager is not in day mode. It is read once in initActivityData and drives
     * both the adapter colours and setStyle.
     */
    private boolean isNight;
    /**
     * Written only by onCheckedChanged. It stays null until one of the pay radio buttons becomes
     * checked.
     */
    private PayType mCurrentPayType;
    /**
     * Registered with MessageCenter in initActivityData. onDestroy unregisters it, clears its
     * queue and sets it to null.
     */
    private ActivityHandler mHandler;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Builds the launch intent. The from value comes back through initIntent and ends up in the
     * pay tracking event.
     */
    public static Intent instance(Context context, String from) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra(VipActivity.EXTRA_VIP_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Bottom gravity, together with the width and height set in onWindowFocusChanged, makes
        // the window sit along the bottom edge like a sheet.
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.activity_vip_pay);
        // The order matters. initActivityView must fill the view fields before initVipServer and
        // initActivityData use them, and setStyle runs last because it reads isNight, which
        // initActivityData sets.
        initIntent();
        initActivityView();
        initVipServer();
        initActivityData();
        setStyle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layout is applied once the window has focus. The width becomes the first value of
        // NetworkUtils.getScreenSize() and the height wraps the content.
        if (hasFocus) {
            Window win = this.getWindow();
            win.setLayout((Integer) NetworkUtils.getScreenSize().first, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public void responseVipPackageInfo(List<VipPackageInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mAdapter.refreshItems(list, true);
        checkVipPackage(list.get(0));
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String err) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void hideLoading() {

    }

    private void initIntent() {
        Intent intent = getIntent();
        mFrom = intent.getStringExtra(VipActivity.EXTRA_VIP_FROM);
    }

    private void initActivityView() {
        clGroup = findViewById(R.id.cl_vip_bg);
        ivClose = findViewById(R.id.iv_vip_close);
        tvTitle = findViewById(R.id.tv_vip_title);
        vTopLine = findViewById(R.id.v_vip_top_line);
        tvPrivilege = findViewById(R.id.tv_vip_privilege_title);
        tvNoAd = findViewById(R.id.tv_vip_privilege_no_ad);
        tvDownload = findViewById(R.id.tv_vip_privilege_download);
        tvReplace = findViewById(R.id.tv_vip_privilege_replace);
        tvListener = findViewById(R.id.tv_vip_privilege_listener);
        tvIcon = findViewById(R.id.tv_vip_privilege_icon);
        tvServer = findViewById(R.id.tv_vip_privilege_server);
        tvAutoRead = findViewById(R.id.tv_vip_privilege_auto_read);
        tvPackageTitle = findViewById(R.id.tv_vip_privilege_package_title);
        mRvVipPackage = findViewById(R.id.rv_vip_privilege_package);
        tvVipDes = findViewById(R.id.tv_vip_privilege_vip_des);
        rgPay = findViewById(R.id.rg_vip_group);
        rbPayWx = findViewById(R.id.rb_vip_wx);
        rbPayAli = findViewById(R.id.rb_vip_ali);
        tvServerInfoTitle = findViewById(R.id.tv_vip_servicer_title);
        tvServerInfo = findViewById(R.id.tv_vip_servicer_content);
        tvUserServerTxt = findViewById(R.id.tv_vip_user_server_title);
        tvUserServer = findViewById(R.id.tv_vip_user_server_name);
        tvUserSignServerTxt = findViewById(R.id.tv_vip_user_server_sign_title);
        tvUserSignServer = findViewById(R.id.tv_vip_user_server_sign_name);
        tvPrice = findViewById(R.id.tv_vip_price);
        tvPay = findViewById(R.id.tv_vip_pay);
        tvAdFreeRead = findViewById(R.id.tv_vip_free_btn);
        tvAdFreeBg = findViewById(R.id.picture_thin_tongyong);
        groupAds = findViewById(R.id.group_ad_free);
        ivPayInfoGroup = findViewById(R.id.iv_vip_pay_info_group);

        ivClose.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        rgPay.setOnCheckedChangeListener(this);
        tvAdFreeRead.setOnClickListener(this);

        //审核中需要隐藏权限列表里的部分项
        boolean isChecking = isChecking();
        // While isChecking() is true, five of the seven privilege items are hidden; only the no-ad
        // and icon items stay visible.
        if (isChecking == true) {
            tvDownload.setVisibility(View.GONE);
            tvReplace.setVisibility(View.GONE);
            tvListener.setVisibility(View.GONE);
            tvServer.setVisibility(View.GONE);
            tvAutoRead.setVisibility(View.GONE);
        }

        // 隐藏微信支付
        rbPayWx.setVisibility(View.GONE);

        // Fills the hotline text by putting the contact number string into the
        // vip_servicer_hot_line format.
        tvServerInfo.setText(String.format(getResources().getString(R.string.vip_servicer_hot_line),
                getResources().getString(R.string.contact_num)));
    }


    private void initVipServer() {
        //给会员协议添加下划线
        tvUserServer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserServer.getPaint().setAntiAlias(true); //抗锯齿
        // Both agreement labels route to onClick, which opens the matching agreement page in
        // StartNewWebActivity.
        tvUserServer.setOnClickListener(this);
        //给自动续费协议添加下划线
        tvUserSignServer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserSignServer.getPaint().setAntiAlias(true);//抗锯齿
        tvUserSignServer.setOnClickListener(this);
    }

    private void initActivityData() {
        ThemeManager themeManager = ThemeManager.getInstance();
        isNight = !themeManager.isDayMode();

        //设置会员价格 adapter
        mAdapter = new VipPackageAdapter(this);
        // The packages scroll horizontally. ItemSpacingDecoration adds the extra edge margins for
        // the first and last item.
        mRvVipPackage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvVipPackage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setNightModel(isNight);
        mRvVipPackage.addItemDecoration(new ItemSpacingDecoration());

        // mAdapter is already set at this point, so getPackageInfo's guard depends only on
        // mPresenter. The result arrives later through responseVipPackageInfo.
        getPackageInfo();
        mHandler = new ActivityHandler(this);
        // From here on, MessageCenter can deliver codes 1554 and 1555 to reload the packages until
        // onDestroy unregisters the handler.
        MessageCenter.register(mHandler);

        /**
         * 免广告阅读广告 处理
         */
        AdvertData advertData = AdConfigHelper.AdCache.get("GG-23");
        // The ad-free entry is shown only when the ad cache holds a visible config for "GG-23".
        // onClick checks the same condition again before showing the ad.
        if (advertData != null && advertData.isVisiable()) {
            groupAds.setVisibility(View.VISIBLE);
        } else {
            groupAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vip_close:
                finish();
                break;
            case R.id.tv_vip_pay:
                AccountData accountData = GlobalApp.getInstance().getAccountData();

                // With no selected package or no cached account, the tap does nothing.
                if (mCurrentPayPackageInfo == null || accountData == null) {
                    return;
                }
                // This stays 0 on every path that does not start a payment, so the tracking call
                // below is skipped for those paths.
                int showPrice = 0;
                // An unbound account (isBind 0) only logs a click event and returns, so no payment
                // is started.
                if (accountData.getIsBind() == 0) {
                    ClickEventLogger.log(this, "VIP\u5f39\u6846");
                    return;
                } else {
                    //根据会员类型选择支付方式
                    if (mCurrentPayPackageInfo.getVipType() == 1) {
                        PayHelper.pay(this, mCurrentPayPackageInfo.getId(),
                                mCurrentPayType, this);
                    } else {
                        PaySource source;
                        // Only ALI_PAY maps to SOURCE_ALI. Any other value, including a null pay
                        // type, maps to SOURCE_WX.
                        if (mCurrentPayType == PayType.ALI_PAY) {
                            source = PaySource.SOURCE_ALI;
                        } else {
                            source = PaySource.SOURCE_WX;
                        }
                        // The amount is the label price when whetherLabelPrice is 1, otherwise the
                        // effective price. This is the same rule checkVipPackage uses for the
                        // shown price.
                        PayHelper.pay(this,
                                mCurrentPayPackageInfo.getWhetherLabelPrice() == 1 ?
                                        mCurrentPayPackageInfo.getLabelPrice() :
                                        mCurrentPayPackageInfo.getEffectivePrice(),
                                mCurrentPayPackageInfo.getId(),
                                mCurrentPayType,
                                source,
                                this);
                    }
                    // The price is recomputed by the same rule for tracking. It is reached for
                    // both vip types, once the payment call has been issued.
                    showPrice = mCurrentPayPackageInfo.getWhetherLabelPrice() == 1 ?
                            mCurrentPayPackageInfo.getLabelPrice() :
                            mCurrentPayPackageInfo.getEffectivePrice();
                }

                // Tracks only positive prices. For example, 1800 is reported as "18" together with
                // the package name and the caller's source tag.
                if (showPrice > 0) {
                    EventTracker.getInstance().track("toPay",
                            mCurrentPayPackageInfo.getVipName(),
                            createShowPrice(showPrice),
                            mFrom);
                }

                break;
            case R.id.tv_vip_free_btn:
                //免广告阅读点击处理
                AdvertData advertData = AdConfigHelper.AdCache.get("GG-23");
                if (advertData != null && advertData.isVisiable()) {
                    // The listener is set on the shared AdManager before showAd so it gets that
                    // ad's events. onDestroy releases the manager.
                    VipAdListener adListener = new VipAdListener(VipActivity.this);
                    AdManager.getInstance(mContext).setAdListener(adListener);
                    AdManager.getInstance(mContext).showAd(true, "GG-23");
                }
                break;
            case R.id.tv_vip_user_server_name:
                Intent intent = new Intent(this, StartNewWebActivity.class);
                // The agreement URL is passed through UrlManager.getUrlForMoreParams before being
                // handed to the web activity under the "url" extra.
                intent.putExtra("url", UrlManager.getUrlForMoreParams("https://h5.reader.example/memberServiceAgreement"));
                startActivity(intent);
                break;
            case R.id.tv_vip_user_server_sign_name:
                Intent privateServerIntent = new Intent(this, StartNewWebActivity.class);
                // The auto-renew agreement is opened the same way, through the same "url" extra
                // and URL helper.
                privateServerIntent.putExtra("url", UrlManager.getUrlForMoreParams("https://h5.reader.example/autoPayAgreement"));
                startActivity(privateServerIntent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked radio id to the pay type. Any other id leaves mCurrentPayType
        // unchanged.
        switch (checkedId) {
            case R.id.rb_vip_wx:
                mCurrentPayType = PayType.WX_PAY;
                break;
            case R.id.rb_vip_ali:
                mCurrentPayType = PayType.ALI_PAY;
                break;
        }
    }

    @Override
    public void onToPaySuccess(VerifyInfo verifyInfo) {
        // The loading indicator is dismissed first. The cancel, error and uninstalled-client
        // callbacks do the same, so each result closes the dialog shown by showPayLoading.
        dismissLoading();
        // Only a result that carries vip info counts as success. Otherwise the screen stays open
        // and no result is set.
        if (verifyInfo != null && verifyInfo.getVipInfo() != null) {
            ToastUtil.showToast2("\u5f00\u901a\u6210\u529f\uff5e");

            AccountData accountData = GlobalApp.getInstance().getAccountData();
            if (accountData != null) {
                // The VIP status is copied every time. The charge date is replaced only when the
                // server sends a value other than -1 that differs from the cached one.
                accountData.setIsVip(verifyInfo.getVipInfo().getVipStatus());
                long time = verifyInfo.getVipInfo().getChargeVipDate();
                if (time != -1 && accountData.getChargeVipDate() != time) {
                    accountData.setChargeVipDate(time);
                }
                // Message 1313 is posted only if the updated account is now VIP. Message 1537,
                // which carries the account object, is posted for any non-null account.
                if (accountData.isVip()) {
                    Message vip = Message.obtain();
                    vip.what = 1313;
                    MessageCenter.sendMessage(vip);
                }
                if (accountData != null) {
                    Message message = Message.obtain();
                    message.what = 1537;
                    message.obj = accountData;
                    MessageCenter.sendMessage(message);
                }
            }
            // The caller gets RESULT_CODE_SUCCESS_READER, and then the screen closes.
            setResult(RESULT_CODE_SUCCESS_READER);
            finish();
        }
    }

    @Override
    public void onPayCancel() {
        dismissLoading();
    }

    @Override
    public void onToPayError() {
        dismissLoading();
    }

    @Override
    public void showPayLoading() {
        // Called by the pay flow before the request goes out. Each result callback undoes it with
        // dismissLoading.
        showLoading("\u6b63\u5728\u652f\u4ed8\u8bf7\u7a0d\u540e\uff5e");
    }

    @Override
    public void unInstallClient() {
        // The user is told the required client is not installed, and the loading dialog is closed
        // so the screen stays usable.
        ToastUtil.showToast2("\u8bf7\u5b89\u88c5\u5ba2\u6237\u7aef");
        dismissLoading();
    }

    private void setStyle() {
        // Only night mode is restyled here; day mode keeps the colours and drawables from the
        // layout.
        if (isNight) {
            clGroup.setBackgroundResource(R.drawable.coupon_bg_dark);
            ivClose.setImageResource(R.drawable.ic_dialog_close_night);
            tvTitle.setTextColor(getResources().getColor(R.color.MC2_night));
            vTopLine.setBackgroundColor(getResources().getColor(R.color.MC4_night));
            tvPrivilege.setTextColor(getResources().getColor(R.color.MC2_night));
            setTextTopDrawable(tvNoAd, R.drawable.ic_vip_privilege_no_ad_night);
            setTextTopDrawable(tvDownload, R.drawable.ic_vip_privilege_download_night);
            setTextTopDrawable(tvReplace, R.drawable.ic_vip_privilege_replace_night);
            setTextTopDrawable(tvListener, R.drawable.ic_vip_privilege_listener_night);
            setTextTopDrawable(tvIcon, R.drawable.ic_vip_privilege_icon_night);
            setTextTopDrawable(tvServer, R.drawable.ic_vip_privilege_server_night);
            setTextTopDrawable(tvAutoRead, R.drawable.ic_vip_privilege_auto_read_night);

            tvNoAd.setTextColor(getResources().getColor(R.color.MC2_night));
            tvDownload.setTextColor(getResources().getColor(R.color.MC2_night));
            tvReplace.setTextColor(getResources().getColor(R.color.MC2_night));
            tvListener.setTextColor(getResources().getColor(R.color.MC2_night));
            tvIcon.setTextColor(getResources().getColor(R.color.MC2_night));
            tvServer.setTextColor(getResources().getColor(R.color.MC2_night));
            tvAutoRead.setTextColor(getResources().getColor(R.color.MC2_night));

            tvPackageTitle.setTextColor(getResources().getColor(R.color.MC2_night));
            tvVipDes.setTextColor(getResources().getColor(R.color.MC2_night));

            rbPayWx.setBackground(getResources().getDrawable(R.drawable.selector_vip_pay_type_night));
            rbPayAli.setBackground(getResources().getDrawable(R.drawable.selector_vip_pay_type_night));
            rbPayWx.setTextColor(getResources().getColor(R.color.MC2_night));
            rbPayAli.setTextColor(getResources().getColor(R.color.MC2_night));
            setPayBtnDrawable(rbPayWx, R.drawable.ic_vip_pay_wx_night, R.drawable.selector_vip_pay_check_night);
            setPayBtnDrawable(rbPayAli, R.drawable.ic_vip_pay_ali_night, R.drawable.selector_vip_pay_check_night);

            tvServerInfoTitle.setTextColor(getResources().getColor(R.color.MC2_night));
            tvServerInfo.setTextColor(getResources().getColor(R.color.MC2_night));

            tvUserServerTxt.setTextColor(getResources().getColor(R.color.MC2_night));
            tvUserServer.setTextColor(getResources().getColor(R.color.MC2_night));

            tvUserSignServerTxt.setTextColor(getResources().getColor(R.color.MC2_night));
            tvUserSignServer.setTextColor(getResources().getColor(R.color.MC2_night));

            ivPayInfoGroup.setBackgroundResource(R.color.MC7_night);

            tvAdFreeBg.p(Color.parseColor("#24A57458"));
            tvAdFreeRead.setTextColor(Color.parseColor("#A57458"));
        }
    }

    private void setTextTopDrawable(TextView view, @DrawableRes int drawableId) {
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first, or the icon would not show at its intended size.
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon sits above the text, with a 2dp gap.
        view.setCompoundDrawables(null, drawable, null, null);
        view.setCompoundDrawablePadding(NetworkUtils.dpToPx(2));
    }

    private void setPayBtnDrawable(RadioButton rb, @DrawableRes int leftDrawableId, @DrawableRes int rightDrawableId) {
        // Places the pay icon on the left and the check selector on the right, both at their
        // minimum size, with a 10dp gap from the text.
        Drawable drawableLeft = mContext.getResources().getDrawable(leftDrawableId);
        Drawable drawableRight = mContext.getResources().getDrawable(rightDrawableId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        rb.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        rb.setCompoundDrawablePadding(NetworkUtils.dpToPx(10));
    }

    /**
     * Public so ActivityHandler can call it. It does nothing until the presenter and adapter both
     * exist. Otherwise it clears the selection, so the pay button is ignored until
     * responseVipPackageInfo selects again.
     */
    public void getPackageInfo() {
        if (mPresenter == null || mAdapter == null) {
            return;
        }
        mCurrentPayPackageInfo = null;
        mPresenter.getVipPackageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AdManager, whose listener was set to this activity's VipAdListener.
        AdManager.getInstance(this).release();
        // The handler is unregistered before its queue is cleared and the field is set to null, so
        // MessageCenter no longer delivers to it.
        MessageCenter.unregister(mHandler);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * First item: 20dp left. Last item: 10dp left and 20dp right. Others: 10dp left. With three
     * items, positions 0, 1 and 2 get 20, 10, and 10+20. A single item matches the first case and
     * gets no right margin.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int endPosition = state.getItemCount() - 1;
            if (position == 0) {
                outRect.left = NetworkUtils.dpToPx(20);
            } else if (position == endPosition) {
                outRect.left = NetworkUtils.dpToPx(10);
                outRect.right = NetworkUtils.dpToPx(20);
            } else {
                outRect.left = NetworkUtils.dpToPx(10);
            }
        }
    }

    @Override
    public void onItemClick(VipPackageInfo vipPackageInfo, View view, int position) {
        // A tap on the package the adapter already marks as current is ignored, so the price and
        // the radio state are not reset.
        if (mAdapter.getCurrentVip() == vipPackageInfo.getId()) { // 重复点击
            return;
        }
        checkVipPackage(vipPackageInfo);
    }

    /**
     * Stores the package for the pay button and highlights it in the adapter. For vipType 1,
     * checking the ALI button fires onCheckedChanged, which sets mCurrentPayType to ALI_PAY. The
     * WX button is hidden in both branches.
     */
    private void checkVipPackage(VipPackageInfo vipPackageInfo) {
        mCurrentPayPackageInfo = vipPackageInfo;
        mAdapter.checkVip(vipPackageInfo.getId());
        if (vipPackageInfo.getVipType() == 1) {
            rbPayWx.setVisibility(View.GONE);
            rbPayAli.setChecked(true);
        } else {
            rbPayWx.setVisibility(View.GONE);
            rbPayWx.setChecked(false);
        }
        tvVipDes.setText(vipPackageInfo.getVipDesc());
        // 1是显示标价
        if (vipPackageInfo.getWhetherLabelPrice() == 1) {
            tvPrice.setText(createShowPrice(vipPackageInfo.getLabelPrice()));
        } else {
            tvPrice.setText(createShowPrice(vipPackageInfo.getEffectivePrice()));
        }
    }

    /**
     * Prices are integers in hundredths. "#.##" drops trailing zeros, so 1800 becomes "18", 1850
     * becomes "18.5" and 1999 becomes "19.99". An integer divided by 100 has at most two decimals,
     * so no rounding happens.
     */
    private String createShowPrice(int price) {
        double showPrice = price / (double) 100;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(showPrice);
    }

    /**
     * Runs on the main looper and finds the activity through a weak reference, dropping a message
     * once the activity is gone. Codes 1554 and 1555 reload the package list; all other codes are
     * ignored.
     */
    public class ActivityHandler extends Handler {
        private WeakReference<VipActivity> activityRef;

        public ActivityHandler(VipActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VipActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                return;
            }
            int code = msg.what;
            switch (code) {
                case 1554:
                case 1555:
                    activity.getPackageInfo();
                    break;
            }
        }
    }
}
