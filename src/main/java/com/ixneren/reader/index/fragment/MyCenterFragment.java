/*
 * Builds and refreshes the personal center page. initView inflates a header view into
 * header_layout, wires click handlers, asks the presenter for sidebar, topic and message data, and
 * installs a scroll fade and two guide layout listeners. The presenter answers through the
 * MyCenterView callbacks, which redraw the account, VIP, badge and message views. Each onResume
 * calls getNetCoinData for fresh coin and like counts. MessageCenter messages reach
 * FragmentHandler, which re-requests or redraws on the main thread. The day/night state is kept in
 * SettingsManager and ThemeManager, and the fragment observes SettingsManager.
 */
package com.ixneren.reader.index.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.MyCenterPresenter;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.VipActivityGroupInfo;
import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IssueListActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.TopicUserCenterActivity;
import com.ixneren.reader.ui.UserHobbyActivity;
import com.ixneren.reader.ui.pageview.PageViewCallback;
import com.ixneren.reader.ui.pageview.PageViewTracker;
import com.ixneren.reader.ui.dialog.BindAccountDialog;
import com.ixneren.reader.ui.msgcenter.MessageCenterActivity;
import com.ixneren.reader.ui.util.ActionLogger;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.MessageCountListener;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BadgeView;
import com.ixneren.reader.ui.view.BaseComponentClickListener;
import com.ixneren.reader.ui.view.GuideStepOneComponent;
import com.ixneren.reader.ui.view.GuideStepThreeComponent;
import com.ixneren.reader.ui.view.GuideStepTwoComponent;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.helper.ClickEventLogger;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.search.HotWordManager;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DataCache;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.setting.SettingActivity;
import com.ixneren.wallet.WalletActivity;
import com.common.libraries.util.NonceGenerator;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.guideview.Guide;
import com.widget.guideview.GuideBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import app.mvp.base.view.contract.mycenter.MyCenterView;
import lib.net.http.client.HttpClient;
import app.common.mode.AppModeUtils;

import org.json.JSONObject;

/**
 * Acts as the presenter's view (MyCenterView), the single click listener for every tappable view,
 * a page-view and message-count listener, and an observer of SettingsManager through update.
 * mLeftHandler is created in onCreate and registered by initView, so initView relies on onCreate
 * having run first.
 */
public class MyCenterFragment extends BaseMVPFragment<MyCenterPresenter> implements View.OnClickListener, PageViewCallback, MessageCountListener, MyCenterView {
    private static final String NEW_TAGS = "JXNewsEmbedPortalActivity";
    private static final String TAG = "MyCenterFragment";
    BadgeView badgeView;
    private ImageButton bt_center_night;
    private ConstraintLayout clasZanLayout;
    ConstraintLayout cslReadBook;
    private ConstraintLayout cslVipLayout;
    private Guide guide;
    private View headerView;
    private RelativeLayout header_layout;
    private TextView icVipLogo;
    private ImageView ivCowCardVip;
    private ImageView ivCowHeader;
    private LinearLayout linearDay;
    private TextView linear_login_number;
    private TextView linear_vip;
    private LinearLayout llCoinLayouts;
    /**
     * Holds the recently-read record loaded from DataCache in getNetCoinData; only its map size is
     * shown, as the read-book count.
     */
    private BookRecentlyInfoNew mBookRecentlyInfo;
    /**
     * Receives MessageCenter messages while the fragment lives. It is created once in onCreate,
     * registered in initView, then unregistered and set to null in onDestroy.
     */
    private FragmentHandler mLeftHandler;
    /**
     * Sidebar entries from the last successful resultSliderBarData. removeGame filters them in
     * place after every redraw.
     */
    private List<SidebarData> mSliderDatas;
    private ImageView mSliderHeadImageView;
    private TextView mSliderHeadViewNameView;
    private TextView mine_coin_number;
    private TextView mine_day_coin_number;
    private TextView mine_tv_extracount;
    private TextView mine_tv_rmb;
    private TextView mine_tv_vip_activity_desc;
    private LinearLayout msgContentLayout;
    LinearLayout msgContentLayout2;
    private RelativeLayout navi_head_view_content;
    private NestedScrollView nestedScrollView;
    private ImageButton relative_message_center;
    private RelativeLayout rl_vip_logo;
    LinearLayout statusView;
    private LinearLayout topicAppartLayout;
    LinearLayout topicAppartLayout2;
    private TextView tvChangeAccount;
    private TextView tvCheckUpdate;
    private TextView tvModifyNumebr;
    private TextView tvOtherSetting;
    private TextView tvProblemReport;
    private TextView tvPubishNumer;
    private TextView tvReadBookNumber;
    private TextView tvSelectHobby;
    private TextView tvVipEndtime;
    private TextView tvVipTip;
    private TextView tvZanNumber;
    private TextView tv_load_button;
    private BadgeView updateBageView;
    /**
     * Tip text forwarded to SettingActivity. It is set from a bind_weixin sidebar entry in
     * removeGame or from FragmentHandler messages, and cleared by one of those messages.
     */
    private String wxTips;
    /**
     * Tracks the guide sequence: -1 before any guide, 2 after step one is dismissed, 3 after step
     * two is dismissed. layoutGuideListener reads it to decide whether to show step three.
     */
    private int clickPosition = -1;
    /**
     * Both listeners are kept as fields so onDestroyView can remove these exact instances from the
     * decor view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutGuideListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutGuideListener2;

    /**
     * Sends four independent asynchronous requests and then reads one cached value. Each callback
     * writes its own view when its response arrives, so the numbers can fill in in any order. The
     * GET requests carry a fresh nonce, the current time in milliseconds and the account id as
     * uid, or -1 when no account is stored. The like-count POST sends the same id as userId.
     */
    private void getNetCoinData() {
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiUrls.getCoinUrl().toString()).params("appKey", "YOUR_APP_KEY", new boolean[0])).params("appName", "jcyd", new boolean[0])).params("nonce", NonceGenerator.generate(), new boolean[0])).params("timestamp", String.valueOf(System.currentTimeMillis()), new boolean[0])).params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0])).execute(new JsonEncryptCallback<String>() {
            // Handles the total-coin response, which fills the coin total and the approximate cash
            // value.
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject json = new JSONObject(body);
                    // Only code 0 is treated as success; any other code shows the server's msg
                    // text as a toast.
                    if (json.getInt("code") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        // getJSONObject throws when data is missing or is not an object. A missing
                        // data field therefore ends in the silent catch, and both views keep their
                        // old text.
                        if (data != null) {
                            MyCenterFragment.this.mine_coin_number.setText(data.getString("totalCoin"));
                            // Wraps the server's aboutRmb string; for example "2.35" is shown as
                            // 约2.35元.
                            MyCenterFragment.this.mine_tv_rmb.setText("约" + data.getString("aboutRmb") + "元");
                            MyCenterFragment myCenterFragment = MyCenterFragment.this;
                            // Replays the collapse-and-grow animation on the cash value each time
                            // fresh data arrives.
                            myCenterFragment.ani(myCenterFragment.mine_tv_rmb);
                            return;
                        }
                        ToastUtil.showToast2(json.getString("msg"));
                        return;
                    }
                    ToastUtil.showToast2(json.getString("msg"));
                } catch (Exception unused) {
                }
            }
        });
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiUrls.getDayCoinUrl().toString()).params("appKey", "YOUR_APP_KEY", new boolean[0])).params("appName", "jcyd", new boolean[0])).params("nonce", NonceGenerator.generate(), new boolean[0])).params("timestamp", String.valueOf(System.currentTimeMillis()), new boolean[0])).params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0])).execute(new JsonEncryptCallback<String>() {
            // Handles the daily-coin response. Its data field is read as a string and shown
            // unchanged.
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("code") == 0) {
                        MyCenterFragment.this.mine_day_coin_number.setText(json.getString("data"));
                    } else {
                        ToastUtil.showToast2(json.getString("msg"));
                    }
                } catch (Exception unused) {
                }
            }
        });
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.get(UrlManager.ApiUrls.getExtractCountUrl().toString()).params("appKey", "YOUR_APP_KEY", new boolean[0])).params("appname", "jcyd", new boolean[0])).params("nonce", NonceGenerator.generate(), new boolean[0])).params("timestamp", String.valueOf(System.currentTimeMillis()), new boolean[0])).params("uid", String.valueOf(GlobalApp.getInstance().getAccountData() == null ? -1 : GlobalApp.getInstance().getAccountData().getId()), new boolean[0])).execute(new JsonEncryptCallback<String>() {
            // Handles the extract-count response. Here a non-zero code is ignored without a toast,
            // unlike the two requests above.
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("code") == 0) {
                        MyCenterFragment.this.mine_tv_extracount.setText(String.valueOf(json.getInt("data")));
                    }
                } catch (Exception unused) {
                }
            }
        });
        ((PostRequest) HttpClient.post(UrlManager.ApiUrls.getZanCountUrl().toString()).params("userId", String.valueOf(GlobalApp.getInstance().getAccountData() != null ? GlobalApp.getInstance().getAccountData().getId() : -1), new boolean[0])).execute(new JsonCallback<String>() {
            // Handles the like-count response, which carries its number in a top-level count field
            // rather than in data.
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("code") == 0) {
                        MyCenterFragment.this.tvZanNumber.setText(String.valueOf(json.getInt("count")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The read-book count comes from the local cache, not from the network. If the cached
        // object is another type or its map is null, the exception is caught and the previous
        // count stays.
        try {
            this.mBookRecentlyInfo = (BookRecentlyInfoNew) DataCache.getInstance(getContext()).getObject("recently_read_new");
            if (this.mBookRecentlyInfo != null) {
                this.tvReadBookNumber.setText(String.valueOf(this.mBookRecentlyInfo.getMapNew().size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sidebar ids "132" and "133" produce a tracked click; any other entry is ignored here.
     */
    private void reportSensorsAction(SidebarData sidebarData) {
        if ("132".equals(sidebarData.getId()) || "133".equals(sidebarData.getId())) {
            EventTracker.getInstance().trackClick("mine_click", sidebarData.getName());
        }
    }

    /**
     * Without a login it shows a toast and redraws from whatever account is cached. With a login
     * it shows the loading indicator and starts three presenter loads, whose results arrive later
     * through the result callbacks, and finishRequest hides the indicator. The VIP promotion line
     * is filled at once from the cached group, not from those loads.
     */
    private void requestSliderData() {
        if (NetworkUtils.isLoggedIn()) {
            showLoading();
            MyCenterPresenter p = this.mPresenter;
            // With no presenter nothing is requested and the VIP promotion line is left untouched.
            if (p != null) {
                p.getSliderBarData();
                this.mPresenter.getTopicTotal();
                this.mPresenter.getExtractCoins();
                VipActivityGroupInfo vipActivityGroup = GlobalApp.getInstance().getVipActivityGroup();
                // A null group, null items or an empty list all fall back to the generic promotion
                // text.
                if (vipActivityGroup == null || vipActivityGroup.getItems() == null || vipActivityGroup.getItems().size() <= 0) {
                    this.mine_tv_vip_activity_desc.setText("进入会员详情，查看更多优惠");
                    return;
                }
                String title = vipActivityGroup.getItems().get(0).getTitle();
                String value = vipActivityGroup.getItems().get(0).getValue();
                String content = vipActivityGroup.getItems().get(0).getContent();
                // Joins the first item's fields; for example title 限时, value 5折 and content 全场
                // give 限时5折,全场.
                this.mine_tv_vip_activity_desc.setText(title + value + "," + content);
                return;
            }
            return;
        }
        ToastUtil.showToast(R.string.user_no_login);
        updateSlider();
    }

    /**
     * Redraws the user views first, then filters the sidebar entries. Every sidebar refresh path
     * ends here.
     */
    private void updateSlider() {
        updateUserView();
        removeGame();
    }

    /**
     * Draws the header from the stored account. With an account, it shows the avatar, login count,
     * nickname and either the VIP or the non-VIP layout. With no account it only resets the VIP
     * tip, the name hint and the host's login info, so the avatar and VIP views keep their
     * previous state.
     */
    private void updateUserView() {
        AccountData user = GlobalApp.getInstance().getAccountData();
        if (user != null) {
            // An empty logo URL shows the default avatar directly, without starting a load.
            if (!TextUtils.isEmpty(user.getLogo())) {
                ImageLoader.with(this.mSliderHeadImageView).load(user.getLogo(), R.drawable.avatar_boy);
            } else {
                this.mSliderHeadImageView.setImageResource(R.drawable.avatar_boy);
            }
            this.linear_login_number.setVisibility(View.VISIBLE);
            this.linear_login_number.setText(String.valueOf(user.getLogin_num_sum()));
            this.mSliderHeadViewNameView.setText(user.getNickName());
            this.mSliderHeadViewNameView.setBackgroundColor(Color.TRANSPARENT);
            String lastLoginTime = user.getLastLoginTime();
            // The host activity is cast to FrameActivity, so this method requires that host type
            // whenever an activity is attached.
            if (getActivity() != null) {
                ((FrameActivity) getActivity()).initLoginInfo(lastLoginTime);
            }
            // Default subtitle for non-VIP users; VIP users replace it below.
            String str = isChecking() ? "去广告畅读" : "去广告畅读、听书权益";
            if (user.isVip()) {
                // str2 is a concatenation and so is never empty, which means VIP users always see,
                // for example, 剩余天数30天 到期 for 30 remaining days.
                String str2 = "剩余天数" + user.getVipRemainingDays() + "天";
                TextView textView = this.tvVipEndtime;
                if (!TextUtils.isEmpty(str2)) {
                    str = str2 + " 到期";
                }
                textView.setText(str);
                this.linear_vip.setText("续费");
                this.linear_vip.setTextColor(Color.parseColor("#cccccc"));
                this.linear_vip.setBackground(getResources().getDrawable(R.drawable.linear_bay_vip_to_see));
                // The cow-card header and badge are shown only for VIP users who also hold a cow
                // card; other VIP users have them hidden.
                if (user.isCowCardVip()) {
                    this.ivCowHeader.setVisibility(View.VISIBLE);
                    this.ivCowCardVip.setVisibility(View.VISIBLE);
                } else {
                    this.ivCowHeader.setVisibility(View.GONE);
                    this.ivCowCardVip.setVisibility(View.GONE);
                }
                this.rl_vip_logo.setVisibility(View.VISIBLE);
                this.icVipLogo.setVisibility(View.VISIBLE);
                return;
            }
            // Non-VIP branch: hides every VIP decoration and turns the VIP button into an
            // open-membership prompt.
            this.ivCowHeader.setVisibility(View.GONE);
            this.rl_vip_logo.setVisibility(View.GONE);
            this.linear_vip.setVisibility(View.VISIBLE);
            this.linear_vip.setText("开通");
            this.linear_vip.setTextColor(Color.parseColor("#333333"));
            this.linear_vip.setBackground(getResources().getDrawable(R.drawable.linear_bay_vip_pay));
            this.tvVipEndtime.setText(str);
            this.icVipLogo.setVisibility(View.GONE);
            this.ivCowCardVip.setVisibility(View.GONE);
            return;
        }
        // No stored account: the name view becomes a rounded login hint, and the host gets an
        // empty last-login time.
        this.tvVipTip.setText("未开通黄金会员");
        this.mSliderHeadViewNameView.setText(GlobalApp.getInstance().getString(R.string.nav_head_login_hint));
        this.mSliderHeadViewNameView.setBackgroundResource(R.drawable.dra_rectangle_round_r60);
        if (getActivity() != null) {
            ((FrameActivity) getActivity()).initLoginInfo("");
        }
    }

    /**
     * Pivots at the view's bottom-left corner and scales both axes together through 0.5, 0, 0.5
     * and 1 over 1000 ms. The text first shrinks into that corner, then grows back to full size. A
     * view with zero height pivots at its top-left.
     */
    public void ani(View view) {
        if (view == null) {
            return;
        }
        view.setPivotX(0.0f);
        view.setPivotY(view.getHeight());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 0.0f, 0.5f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 0.0f, 0.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Closes the loading indicator opened by requestSliderData.
     */
    @Override
    public void finishRequest() {
        dismissLoading();
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.frament_leftsliderbar;
    }

    @Override
    protected String getPageId() {
        return "MyCenterFragment";
    }

    @Override
    protected void init(Bundle bundle) {
    }

    /**
     * Sets up the whole page: listener registration, view lookup, header inflation, badge restore,
     * the first data request, the scroll fade, the night icon and the guide listeners. Views
     * inside headerView are found on headerView itself; the others come from the fragment layout.
     */
    @Override
    protected void initView() {
        EventTracker.getInstance().register(this);
        PageViewTracker.register(this);
        MessageCenter.register(this.mLeftHandler);
        this.mSliderDatas = new ArrayList();
        this.mTitleView.setVisibility(View.GONE);
        this.statusView = (LinearLayout) findViewById(R.id.status_view);
        ((RelativeLayout.LayoutParams) this.statusView.getLayoutParams()).height = NetworkUtils.getStatusBarHeight();
        this.header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        this.nestedScrollView = (NestedScrollView) findViewById(R.id.slide_menu);
        // The header is inflated with no parent and attached to header_layout further down, full
        // width and wrap-content height.
        this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_slider_createview, (ViewGroup) null);
        this.mine_coin_number = (TextView) this.headerView.findViewById(R.id.mine_coin_number);
        this.mine_tv_rmb = (TextView) this.headerView.findViewById(R.id.mine_tv_rmb);
        this.mine_day_coin_number = (TextView) this.headerView.findViewById(R.id.mine_day_coin_number);
        this.bt_center_night = (ImageButton) this.headerView.findViewById(R.id.bt_center_night);
        this.tv_load_button = (TextView) this.headerView.findViewById(R.id.tv_load_button);
        this.mine_tv_extracount = (TextView) this.headerView.findViewById(R.id.mine_tv_extracount);
        this.ivCowHeader = (ImageView) this.headerView.findViewById(R.id.iv_cow_header);
        this.llCoinLayouts = (LinearLayout) this.headerView.findViewById(R.id.ll_coin_layout);
        // When coins are hidden app-wide, the whole coin block is removed from layout, not just
        // made invisible.
        this.llCoinLayouts.setVisibility(GlobalApp.getInstance().isCoinHidden() ? View.GONE : View.VISIBLE);
        this.tv_load_button.setOnClickListener(this);
        this.bt_center_night.setOnClickListener(this);
        this.headerView.findViewById(R.id.linear_cash).setOnClickListener(this);
        this.headerView.findViewById(R.id.mine_tv_surplus).setOnClickListener(this);
        this.headerView.findViewById(R.id.mine_tv_coinDay).setOnClickListener(this);
        this.mine_tv_extracount.setOnClickListener(this);
        this.linear_login_number = (TextView) this.headerView.findViewById(R.id.linear_login_number);
        this.rl_vip_logo = (RelativeLayout) this.headerView.findViewById(R.id.rl_vip_logo);
        this.cslVipLayout = (ConstraintLayout) this.headerView.findViewById(R.id.clas_vip_layout);
        this.mSliderHeadImageView = (ImageView) this.headerView.findViewById(R.id.nav_head_image_view);
        this.mSliderHeadImageView.setOnClickListener(this);
        this.mSliderHeadViewNameView = (TextView) this.headerView.findViewById(R.id.left_slider_nickname);
        this.mSliderHeadViewNameView.setOnClickListener(this);
        this.navi_head_view_content = (RelativeLayout) this.headerView.findViewById(R.id.navi_head_view_content);
        this.ivCowCardVip = (ImageView) this.headerView.findViewById(R.id.iv_cow_card_vip);
        this.icVipLogo = (TextView) this.headerView.findViewById(R.id.icvip_logo);
        this.tvVipTip = (TextView) this.headerView.findViewById(R.id.tv_vip_tip);
        this.tvVipTip.setText("黄金会员");
        this.linear_vip = (TextView) this.headerView.findViewById(R.id.linear_vip);
        this.linear_vip.setOnClickListener(this);
        this.tvVipEndtime = (TextView) this.headerView.findViewById(R.id.tv_vip_endtime);
        this.relative_message_center = (ImageButton) this.headerView.findViewById(R.id.relative_message_center);
        this.relative_message_center.setOnClickListener(this);
        this.clasZanLayout = (ConstraintLayout) this.headerView.findViewById(R.id.clas_zan_layout);
        this.clasZanLayout.setOnClickListener(this);
        this.mine_tv_vip_activity_desc = (TextView) this.headerView.findViewById(R.id.mine_tv_vip_activity_desc);
        this.badgeView = (BadgeView) this.headerView.findViewById(R.id.iv_red_point);
        // One yellow oval drawable with a zero-width white stroke is built here and also given to
        // updateBageView below, so both badges share the same drawable object.
        this.badgeView.setMin(12);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(getResources().getColor(R.color.base_warn_yellow));
        gradientDrawable.setStroke(NetworkUtils.dpToPx(0), getResources().getColor(R.color.base_white));
        this.badgeView.setBackgroundDrawable(gradientDrawable);
        this.header_layout.addView(this.headerView, new RelativeLayout.LayoutParams(-1, -2));
        // The unread count is cached as a string. It is read here and applied only after all views
        // are bound.
        String cachedUnreadCount = DataCache.getInstance(getActivity()).getString("StandInsideMessage");
        // The badge starts hidden and becomes visible only when a non-zero cached count is parsed.
        this.badgeView.setVisibility(View.GONE);
        this.linearDay = (LinearLayout) this.headerView.findViewById(R.id.linear_day);
        this.tvZanNumber = (TextView) this.headerView.findViewById(R.id.tv_zan_number);
        this.tvReadBookNumber = (TextView) this.headerView.findViewById(R.id.tv_readbook_number);
        findViewById(R.id.linear_zan).setOnClickListener(this);
        this.cslReadBook = (ConstraintLayout) findViewById(R.id.clas_read_layout);
        this.cslReadBook.setOnClickListener(this);
        this.tvCheckUpdate = (TextView) findViewById(R.id.tv_check_update);
        this.tvCheckUpdate.setOnClickListener(this);
        this.tvChangeAccount = (TextView) findViewById(R.id.tv_change_account);
        this.tvChangeAccount.setOnClickListener(this);
        this.tvProblemReport = (TextView) findViewById(R.id.tv_problem_report);
        this.tvProblemReport.setOnClickListener(this);
        this.tvProblemReport = (TextView) findViewById(R.id.tv_problem_report);
        this.tvProblemReport.setOnClickListener(this);
        this.tvOtherSetting = (TextView) findViewById(R.id.tv_other_setting);
        this.tvOtherSetting.setOnClickListener(this);
        this.tvPubishNumer = (TextView) findViewById(R.id.tv_pubish_number);
        this.tvPubishNumer.setOnClickListener(this);
        this.tvModifyNumebr = (TextView) findViewById(R.id.tv_modify_number);
        this.tvModifyNumebr.setOnClickListener(this);
        // Both topic layouts share the fragment's click handler; they differ only in the type
        // extra passed to TopicUserCenterActivity.
        findViewById(R.id.clas_topic_layout).setOnClickListener(this);
        findViewById(R.id.clas_topic_layout2).setOnClickListener(this);
        this.updateBageView = (BadgeView) findViewById(R.id.bage_update);
        this.updateBageView.setBackgroundDrawable(gradientDrawable);
        this.msgContentLayout = (LinearLayout) findViewById(R.id.msg_center_layout);
        this.msgContentLayout2 = (LinearLayout) findViewById(R.id.msg_center_layout2);
        this.msgContentLayout.setOnClickListener(this);
        this.topicAppartLayout = (LinearLayout) findViewById(R.id.topic_part_layout);
        this.topicAppartLayout2 = (LinearLayout) findViewById(R.id.topic_part_layout2);
        this.tvSelectHobby = (TextView) findViewById(R.id.tv_select_hobby);
        this.tvSelectHobby.setOnClickListener(this);
        // A cached value such as "3" shows the badge with 3; "0" keeps it hidden; a value that is
        // not a number is caught and leaves it hidden.
        if (!TextUtils.isEmpty(cachedUnreadCount)) {
            try {
                int unreadCount = Integer.parseInt(cachedUnreadCount);
                this.badgeView.setVisibility(unreadCount != 0 ? View.VISIBLE : View.GONE);
                this.badgeView.setBadgeCount(unreadCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every view is bound, because the not-logged-in branch redraws the user views
        // right away.
        requestSliderData();
        // The status spacer starts fully transparent and only fades in while the page scrolls
        // down.
        this.statusView.setAlpha(0.0f);
        final int dp2px = NetworkUtils.dpToPx(150);
        // Scrolling down sets alpha to scrollY divided by 150 dp, capped at 1. For example, at
        // density 3 the threshold is 450 px, so scrollY 225 gives 0.5. Any move that is not
        // downward resets alpha to 0.
        this.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    if (scrollY >= dp2px) {
                        MyCenterFragment.this.statusView.setAlpha(1.0f);
                        return;
                    } else {
                        MyCenterFragment.this.statusView.setAlpha((scrollY * 1.0f) / dp2px);
                        return;
                    }
                }
                MyCenterFragment.this.statusView.setAlpha(0.0f);
            }
        });
        EventTracker.getInstance().trackPageView("MinePageView");
        // Passes the inverse of the stored night flag because updNightView takes true as day.
        updNightView(!SettingsManager.getInstance().isNightMode());
        try {
            // Any failure here, such as a missing activity, is caught, and the page simply has no
            // guide listeners.
            this.layoutGuideListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Step three is shown only once the sequence has reached position 3 and no
                    // guide object is held.
                    if (MyCenterFragment.this.clickPosition == 3 && MyCenterFragment.this.guide == null) {
                        MyCenterFragment myCenterFragment = MyCenterFragment.this;
                        myCenterFragment.showGuideView3(myCenterFragment.cslVipLayout);
                    }
                }
            };
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutGuideListener);
            this.layoutGuideListener2 = new MyCenterGuideListener(this);
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutGuideListener2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case logs its own button name and then opens a screen, switches tab or logs only. Paths
     * that break fall through to the final tracking call; paths that return early make that
     * tracking call themselves.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bt_center_night:
                // toDay is true when the theme is not currently day, so the new state is day.
                // updNightView and the StyleManager call both read true as day. For example,
                // tapping while in day mode gives toDay false and selects "night_open".
                boolean toDay = !ThemeManager.getInstance().isDayMode();
                sendLog(toDay ? "夜间" : "日间");
                // Broadcasts the new day flag to other MessageCenter handlers; FragmentHandler
                // here has no branch for this message.
                Message message = Message.obtain(null, 1284);
                message.obj = toDay;
                MessageCenter.sendMessage(message);
                ThemeManager.getInstance().setNightMode(toDay);
                StyleManager.instance().setStyle(!toDay ? "night_open" : "night_close");
                updNightView(toDay);
                break;
            // Opens the user's own detail page with the account id as a string; the log is sent
            // even when no account is stored.
            case R.id.clas_zan_layout:
                AccountData user = GlobalApp.getInstance().getAccountData();
                if (user != null) {
                    BookDetailLauncher.launch(getActivity(), user.getId() + "", true, user.getLogo(), user.getNickName(), user.isCowCardVip());
                }
                sendLog("获赞数");
                break;
            case R.id.linear_cash:
                sendLog("提现");
                // Request code 888 is also used by the daily-coin record screen below, so the host
                // cannot tell the two results apart by code.
                getActivity().startActivityForResult(new Intent(getActivity(), WalletActivity.class).putExtra("from", "个人中心"), 888);
                break;
            // Behaves the same as the linear_vip case: logs, records an action and opens the VIP
            // center page with refresh flag 333.
            case 2131297261:
                sendLog("查看会员特权");
                ActionLogger.getInstance().log("2527", "1-1");
                Intent vipIntent = new Intent(getActivity(), StartNewWebActivity.class);
                vipIntent.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
                vipIntent.putExtra("web_refresh_flag", 333);
                if (getActivity() != null) {
                    getActivity().startActivity(vipIntent);
                }
                break;
            // Avatar and nickname share one path with four outcomes. No account shows the hint and
            // re-requests data. An unbound account (isBind 0) opens the bind dialog. A real
            // nickname opens the user's page. A name still showing the login hint only redraws the
            // header.
            case R.id.left_slider_nickname:
            case R.id.nav_head_image_view:
                sendLog("个人信息");
                EventTracker.getInstance().trackClick("mine_click", "button_name", "个人信息");
                AccountData account = GlobalApp.getInstance().getAccountData();
                if (account == null) {
                    this.mSliderHeadViewNameView.setText(GlobalApp.getInstance().getString(R.string.nav_head_login_hint));
                    requestSliderData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (account.getIsBind() == 0) {
                    BindAccountDialog bindDialog = BindAccountDialog.newInstance(1);
                    bindDialog.setListener(new MyCenterBindAccountListener(this, account));
                    ActionLogger.getInstance().log("2523", "1-1");
                    bindDialog.show(getActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!this.mSliderHeadViewNameView.getText().equals(GlobalApp.getInstance().getString(R.string.nav_head_login_hint))) {
                    BookDetailLauncher.launch(getActivity(), account.getId() + "", true, account.getLogo(), account.getNickName(), account.isCowCardVip());
                    break;
                } else {
                    updateSlider();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case R.id.linear_login_number:
                sendLog("金币规则");
                EventTracker.getInstance().trackClick("mine_click", "button_name", "积分规则");
                String integralRulesUrl = UrlManager.getIntegralRulesUrl();
                Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getCommonUrl(integralRulesUrl));
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                    break;
                }
                break;
            case R.id.linear_vip:
                sendLog("开通会员");
                ActionLogger.getInstance().log("2527", "1-1");
                Intent intent2 = new Intent(getActivity(), StartNewWebActivity.class);
                intent2.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
                intent2.putExtra("web_refresh_flag", 333);
                if (getActivity() != null) {
                    getActivity().startActivity(intent2);
                    break;
                }
                break;
            case R.id.mine_tv_coinDay:
                sendLog("今日金币");
                Intent coinRecordIntent = new Intent(getActivity(), IntegralRecordActivity.class);
                coinRecordIntent.putExtra("startPage", 1);
                getActivity().startActivityForResult(coinRecordIntent, 888);
                break;
            case R.id.mine_tv_surplus:
                sendLog("剩余金币");
                // Taps on remaining coins switch the host to the welfare tab instead of opening a
                // screen.
                getMainActivty().setCurrentViewss(FragmentTabIndex.WELF_ARE, "我的");
                break;
            case R.id.msg_center_layout:
            case R.id.relative_message_center:
                sendLog("站内信");
                Intent messageCenterIntent = new Intent(getActivity(), MessageCenterActivity.class);
                if (getActivity() != null) {
                    getActivity().startActivity(messageCenterIntent);
                    break;
                }
                break;
            // Changing account only records click events here.
            case R.id.tv_change_account:
                sendLog("切换账号");
                ClickEventLogger.log(getActivity(), "我的", "2510", "1-2", "", "login", "change");
                break;
            case R.id.tv_check_update:
                sendLog("检查更新");
                // The update hint appears only when the host's versionInfo has code 0 and isUpdate
                // 1; otherwise a latest-version toast is shown.
                if (getMainActivty().versionInfo == null || getMainActivty().versionInfo.getCode() != 0 || getMainActivty().versionInfo.getIsUpdate() != 1) {
                    ToastUtil.showToast2("当前最新版本");
                    break;
                } else {
                    getMainActivty().mineUpdateApkClick();
                    break;
                }
            case R.id.tv_load_button:
                // The button text is set by resultSliderBarData: 登录 for unbound accounts, 编辑资料
                // otherwise. The text decides between logging a login click and opening the
                // profile editor.
                if (!((TextView) view).getText().toString().equals("登录")) {
                    Intent profileIntent = new Intent(getActivity(), StartNewWebActivity.class);
                    profileIntent.putExtra("url", UrlManager.getNewMyCenterUrl());
                    startActivity(profileIntent);
                    sendLog("编辑资料");
                    break;
                } else {
                    sendLog("绑定手机_顶部");
                    ActionLogger.getInstance().log("2522", "1-1");
                    ClickEventLogger.log(getActivity(), "我的", "2522", "1-1", "", "login");
                    break;
                }
            case R.id.clas_topic_layout2:
                getActivity().startActivity(new Intent(getActivity(), TopicUserCenterActivity.class).putExtra("type", 2));
                sendLog("待修改");
                break;
            case R.id.tv_other_setting:
                sendLog("其他");
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                if (getActivity() != null) {
                    // wxTips is attached only when non-empty, so SettingActivity receives no extra
                    // after it has been cleared.
                    if (!TextUtils.isEmpty(this.wxTips)) {
                        settingIntent.putExtra("wxTips", this.wxTips);
                    }
                    getActivity().startActivity(settingIntent);
                    break;
                }
                break;
            case R.id.tv_problem_report:
                Intent issueListIntent = new Intent(getActivity(), IssueListActivity.class);
                if (getActivity() != null) {
                    getActivity().startActivity(issueListIntent);
                }
                sendLog("问题反馈");
                break;
            case R.id.clas_read_layout:
                getActivity().startActivity(new Intent(getActivity(), RecentlyReadActivity.class).putExtra("from", "mycenter"));
                EventTracker.getInstance().trackRecordClick("read_record_click", "我的", "阅读记录");
                sendLog("阅读图书");
                break;
            case R.id.tv_select_hobby:
                Intent hobbyIntent = new Intent(getActivity(), UserHobbyActivity.class);
                hobbyIntent.putExtra("FROM", "MYCENTER");
                getActivity().startActivity(hobbyIntent);
                sendLog("偏好设置");
                break;
            // Ids not matched by the outer switch are checked here; any other id only reaches the
            // tracking call.
            default:
                switch (id) {
                    case R.id.clas_topic_layout:
                        getActivity().startActivity(new Intent(getActivity(), TopicUserCenterActivity.class));
                        sendLog("我发起的");
                        break;
                    case R.id.linear_zan:
                        getMainActivty().setCurrentViewss(FragmentTabIndex.WELF_ARE, "我的");
                        sendLog("连续登录天数");
                        break;
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The null check keeps one handler across repeated onCreate calls on the same instance.
        if (this.mLeftHandler == null) {
            this.mLeftHandler = new FragmentHandler(this);
        }
        // Registers for night-mode changes, which arrive in update; onDestroy removes the
        // registration.
        SettingsManager.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in the reverse order of setup and nulls the handler so no later message can
        // reach it through this field.
        SettingsManager.getInstance().deleteObserver(this);
        PageViewTracker.unregister(this);
        MessageCenter.unregister(this.mLeftHandler);
        this.mLeftHandler = null;
    }

    @Override
    public void onDestroyView() {
        // Guide listeners are tied to the activity's decor view, not to the fragment view, so they
        // must be removed explicitly here. Without an activity the fields are still cleared.
        super.onDestroyView();
        if (getActivity() != null) {
            ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this.layoutGuideListener);
            observer.removeOnGlobalLayoutListener(this.layoutGuideListener2);
        }
        this.layoutGuideListener = null;
        this.layoutGuideListener2 = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches coin, like and read counts through getNetCoinData.
        showFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Filters the sidebar entries in place after each redraw; review mode skips all filtering. The
     * first pass removes bind entries and records the WeChat bind tip. When coins are hidden, it
     * also removes the sign-in and welfare entries.
     */
    public void removeGame() {
        if (AppModeUtils.isReviewMode() || this.mSliderDatas == null) {
            return;
        }
        Iterator<SidebarData> it = this.mSliderDatas.iterator();
        while (it.hasNext()) {
            SidebarData sidebarItem = it.next();
            // Entries with an empty URL skip both checks in this pass, even the coin-hidden name
            // check.
            if (!TextUtils.isEmpty(sidebarItem.getUrl())) {
                if (sidebarItem.getUrl().startsWith("set/bind_weixin") || sidebarItem.getUrl().startsWith("set/bind_phone")) {
                    if (sidebarItem.getUrl().startsWith("set/bind_weixin")) {
                        this.wxTips = sidebarItem.getTips();
                    }
                    it.remove();
                }
                if (GlobalApp.getInstance().isCoinHidden() && (sidebarItem.getName().contains("每日签到") || sidebarItem.getName().startsWith("福利任务"))) {
                    it.remove();
                }
            }
        }
        // drop the first mini-game entry, if there is one
        Iterator<SidebarData> it2 = this.mSliderDatas.iterator();
        while (it2.hasNext()) {
            SidebarData sidebarData = it2.next();
            if (!TextUtils.isEmpty(sidebarData.getName()) && sidebarData.getName().equals("快乐小游戏")) {
                // Removes through the list rather than the iterator and returns at once, so the
                // now-stale iterator is never advanced again.
                this.mSliderDatas.remove(sidebarData);
                return;
            }
        }
    }

    /**
     * Rebuilds the message rows from scratch: at most the first two contents, for example 2 rows
     * for a list of 5, or one placeholder row when the list is empty. The list must not be null.
     */
    @Override
    public void resultExtractConis(List<MessageBean> list) {
        this.msgContentLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = NetworkUtils.dpToPx(10);
        if (list.size() > 0) {
            for (int i = 0; i < Math.min(list.size(), 2); i++) {
                View row = inflater.inflate(R.layout.item_msg_layout, (ViewGroup) null);
                ((TextView) row.findViewById(R.id.item_tv_msg)).setText(list.get(i).getContent());
                this.msgContentLayout.addView(row, layoutParams);
            }
            return;
        }
        View emptyRow = inflater.inflate(R.layout.item_msg_layout, (ViewGroup) null);
        ((TextView) emptyRow.findViewById(R.id.item_tv_msg)).setText("暂无新信息~");
        this.msgContentLayout.addView(emptyRow, layoutParams);
    }

    @Override
    public void resultReadBookSun(int count) {
        this.tvReadBookNumber.setText(String.valueOf(count));
    }

    /**
     * Applies a successful sidebar response only when the bean is non-null, the activity is alive
     * and the code is 0. It stores the account, sets the login button text and update badge, and
     * replaces the sidebar entries. Whatever the outcome, a live activity still gets updateSlider,
     * so the header is redrawn from the stored account.
     */
    @Override
    public void resultSliderBarData(SliderBean sliderBean) {
        if (sliderBean != null && getActivity() != null && !getActivity().isFinishing() && sliderBean.getCode() == 0) {
            AccountData user = sliderBean.getUser();
            if (user != null) {
                this.mSliderHeadViewNameView.setText(user.getNickName());
                this.tv_load_button.setText(user.getIsBind() == 0 ? "登录" : "编辑资料");
                GlobalApp.getInstance().saveAccountData(user);
                VersionInfo versionInfo = getMainActivty().versionInfo;
                if (versionInfo != null && versionInfo.getCode() == 0 && versionInfo.getIsUpdate() == 1) {
                    this.updateBageView.setVisibilityTip(true);
                } else {
                    this.updateBageView.setVisibilityTip(false);
                }
                List<SidebarData> data = sliderBean.getData();
                List<SidebarData> list = this.mSliderDatas;
                // The entries are cleared before the new data is added, so an empty or null
                // response leaves the sidebar empty rather than stale.
                if (list != null && !list.isEmpty()) {
                    this.mSliderDatas.clear();
                }
                if (data != null && !data.isEmpty()) {
                    // The bean is stored globally only when it carries entries.
                    GlobalApp.getInstance().setSliderBean(sliderBean);
                    this.mSliderDatas.addAll(data);
                }
            }
            // Hot words are applied even when the response has no user.
            HotWordManager.getInstance().setHotWords(sliderBean.getHotWords());
            if (getActivity() instanceof FrameActivity) {
                // The VIP expiry reminder runs once per key made of the charge date and popup
                // status, joined by "-"; for example date D and status 2 give D-2. The flag is set
                // before the reminder is requested, so a later response with the same key is
                // skipped.
                if (user != null && user.isVip() && user.getVipPopupStatus() != 0 && !AppPrefs.getInstance().getBooleanPref(user.getChargeVipDate() + "-" + user.getVipPopupStatus())) {
                    AppPrefs.getInstance().setBooleanTrue(user.getChargeVipDate() + "-" + user.getVipPopupStatus());
                    ((FrameActivity) getActivity()).getVipExpireRemind();
                }
            }
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateSlider();
        }
    }

    /**
     * Only the published and to-modify counts are shown; inReview is not displayed.
     */
    @Override
    public void resultTopic(int published, int toModify, int inReview) {
        this.tvPubishNumer.setText(String.valueOf(published));
        this.tvModifyNumebr.setText(String.valueOf(toModify));
    }

    /**
     * Every button log uses the same event name and property key; only the button name varies.
     */
    public void sendLog(String buttonName) {
        EventTracker.getInstance().trackButtonClick("mine_click", "button_name", buttonName);
    }

    @Override
    public void showFragment() {
        // Reached from onResume, so coin and count data refresh each time the page returns.
        getNetCoinData();
    }

    /**
     * Starts the three-step guide once per install: the shown flag is saved before building, so
     * the guide never repeats even if showing fails. Dismissing step one sets position 2 and shows
     * step two on the VIP button. Dismissing step two sets position 3 and shows step three on the
     * VIP layout. mContext must be an Activity.
     */
    public void showGuideView(View view) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs.isMyCenterShow()) {
            return;
        }
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(view).a(150).e(20).b(false).f(0).a(true);
        guideBuilder.a(new GuideBuilder.b_2() {
            @Override
            public void onDismiss() {
                MyCenterFragment.this.clickPosition = 2;
                MyCenterFragment myCenterFragment = MyCenterFragment.this;
                myCenterFragment.showGuideView2(myCenterFragment.linear_vip);
            }

            @Override
            public void a() {
            }
        });
        appPrefs.setMyCenterShow(true);
        guideBuilder.a(new GuideStepOneComponent(new BaseComponentClickListener() {
            @Override
            public void onclick() {
            }
        }, 1));
        this.guide = guideBuilder.a();
        this.guide.show((Activity) this.mContext);
    }

    /**
     * Step two has no shown-flag check of its own; it is reached through step one's dismissal.
     */
    public void showGuideView2(View view) {
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(view).a(150).e(20).b(false).f(0).a(true);
        guideBuilder.a(new GuideBuilder.b_2() {
            @Override
            public void onDismiss() {
                MyCenterFragment.this.clickPosition = 3;
                MyCenterFragment myCenterFragment = MyCenterFragment.this;
                myCenterFragment.showGuideView3(myCenterFragment.cslVipLayout);
            }

            @Override
            public void a() {
            }
        });
        guideBuilder.a(new GuideStepTwoComponent(new BaseComponentClickListener() {
            @Override
            public void onclick() {
            }
        }, 2));
        this.guide = guideBuilder.a();
        this.guide.show((Activity) this.mContext);
    }

    /**
     * Final step: its dismissal sets no position and starts nothing more.
     */
    public void showGuideView3(View view) {
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(view).a(150).e(20).b(false).f(0).a(true);
        guideBuilder.a(new GuideBuilder.b_2() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void a() {
            }
        });
        guideBuilder.a(new GuideStepThreeComponent(new BaseComponentClickListener() {
            @Override
            public void onclick() {
            }
        }, 3));
        this.guide = guideBuilder.a();
        this.guide.show((Activity) this.mContext);
    }

    /**
     * Takes true to mean day. It records the event, stores the night flag in SettingsManager as
     * the inverse of isDay, and swaps the button icon to match.
     */
    public void updNightView(boolean isDay) {
        // Every call logs an event, including the first one from initView and those from update,
        // not only user taps.
        if (isDay) {
            ActionLogger.getInstance().log("", "2508", "1-1", "白天");
            SettingsManager.getInstance().setNightMode(false);
        } else {
            ActionLogger.getInstance().log("", "2508", "1-1", "夜间");
            SettingsManager.getInstance().setNightMode(true);
        }
        this.bt_center_night.setImageResource(isDay ? R.drawable.rijan_bg : R.drawable.yejan_bg);
    }

    /**
     * May be called off the main thread, so the badge is updated through runOnUiThread. A count
     * above 0 shows it; 0 or less hides it. Without an activity the exception is swallowed and the
     * count is dropped.
     */
    @Override
    public void updateMsgCount(int count) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyCenterFragment.this.badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    MyCenterFragment.this.badgeView.setBadgeCount(count);
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * SettingsManager passes its Boolean night flag; it is inverted because updNightView takes
     * true as day.
     */
    @Override
    public void update(Observable observable, Object arg) {
        updNightView(!((Boolean) arg).booleanValue());
    }

    @Override
    public void reload() {
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public MyCenterPresenter onCreatePresenter() {
        return new MyCenterPresenter();
    }

    /**
     * Runs on the main looper, so UI changes in handleMessage happen on the main thread. The weak
     * reference lets a destroyed fragment be collected while messages are still queued.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<MyCenterFragment> fragmentRef;

        public FragmentHandler(MyCenterFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WeakReference<MyCenterFragment> weakReference = this.fragmentRef;
            // Messages are dropped when the fragment has been collected or its activity is missing
            // or finishing.
            MyCenterFragment fragment = weakReference == null ? null : weakReference.get();
            if (fragment != null) {
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                int what = msg.what;
                // These three message codes carry a VersionInfo. The update badge shows only for
                // code 0 with isUpdate 1; a null object hides it.
                if (what == 1025 || what == 1026 || what == 1028) {
                    VersionInfo versionInfo = (VersionInfo) msg.obj;
                    if (versionInfo != null && versionInfo.getCode() == 0 && versionInfo.getIsUpdate() == 1) {
                        fragment.updateBageView.setVisibilityTip(true);
                    } else {
                        fragment.updateBageView.setVisibilityTip(false);
                    }
                } else if (what == 1288) {
                    fragment.updateSlider();
                } else if (what == 1537) {
                    fragment.requestSliderData();
                } else if (what == 1557) {
                    // Clearing wxTips before re-requesting stops SettingActivity from receiving
                    // the old tip; the next message sets a new tip from msg.obj instead.
                    fragment.wxTips = "";
                    fragment.requestSliderData();
                } else if (what == 1558) {
                    fragment.wxTips = (String) msg.obj;
                    fragment.requestSliderData();
                }
            }
        }
    }
}
