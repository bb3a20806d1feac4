package com.ixneren.reader.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.view.RewardVideoView;
import com.zalratec.manager.ShelfTabManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookShelfVipInfo;
import com.ixneren.reader.index.fragment.BookShelfFragment;
import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.index.fragment.MyCenterFragment;
import com.ixneren.reader.ui.dialog.AppExitWithAdDialog;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.DownloadUpdateTask;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.MiitHelper;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.ixneren.welfare.dialog.NewUserGift;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.net.http.client.HttpClient;

/**
 * The main shell: four tabs (bookshelf, store, welfare, my center) over a bottom tab bar. Each tab
 * is a container whose fragment comes from createTabFragment. On start it asks the server for the
 * shelf VIP info (new-user gift bag) and for a newer version, and shows the gift bag or the update
 * dialog once consent exists (the gift bag first). Back asks before leaving.
 */
public class FrameActivity extends AnalyticsSupportedActivity implements View.OnClickListener {

    private static final String EXTRA_TAB = "frame_tab";
    private static final String PREF_FIRST_RUN_DONE = "frame_first_run_done";
    private static final int REQUEST_INSTALL = 0x100;

    BottomTabView buttomView;
    View mBottomLayout;
    boolean haveGift;
    boolean haveNewVersion;
    /** True when the user started the download himself (the update is then silent). */
    boolean isClick;
    public BookShelfVipInfo.DataBean vipInfos;
    public VersionInfo versionInfo;
    VersionUpdateDialog mVersionDialog;
    CommonGiftBagDialog mCommonGiftBagDialog;
    CommonGiftBagDialog.GiftListener mOnCommonGiftBagDialogClickListener = new GiftBagDialogListener(this);
    VersionUpdateDialog.UpdateListener mOnForceAppUpdateListener = new FrameVersionHandler(this);
    GiftBagPrefs sssp = new GiftBagPrefs();
    ProgressDialog m_progress;
    BookShelfManager mBookShelfManager = new BookShelfManager(this);
    BookShelfFragment mShelfFragment;
    CompetitiveAllFragment mStoreFragment;
    /** The chapter download service, set by RemoteServiceConnection while bound. */
    static ChapterDownloadManager mRemoteService;

    private final int[] tabContainers = {R.id.frame_tab_shelf, R.id.frame_tab_store, R.id.frame_tab_welfare, R.id.frame_tab_mine};
    private int currentTab = FragmentTabIndex.BOOK_SHELF;
    private ReadVipPermissionDialog mVipExpireDialog;
    /** The open shelf group's panel over the shelf; made when a group is first opened. */
    private ShelfBooksGroupLayout groupLayout;
    private final ServiceConnection remoteConnection = new RemoteServiceConnection(this);
    private View editBar;
    private boolean selectMode;

    /** Download progress of a book from the chapter download service; null while it is not bound. */
    public static DownloadState fetchDownloadState(String bookId) {
        return mRemoteService == null ? null : mRemoteService.getDownloadState(bookId);
    }

    public static Intent instance(Context context, int tab) {
        Intent intent = new Intent(context, FrameActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        mBottomLayout = findViewById(R.id.frame_bottom_layout);
        buttomView = new BottomTabView(this);
        ((ViewGroup) mBottomLayout).addView(buttomView);
        editBar = findViewById(R.id.frame_edit_bar);
        findViewById(R.id.frame_edit_delete).setOnClickListener(this);
        findViewById(R.id.frame_edit_move).setOnClickListener(this);
        bindService(new Intent(this, ChapterDownloadManager.class), remoteConnection, Context.BIND_AUTO_CREATE);

        // Coming from the reading-preference screen, the store shows books for the new choice.
        int defaultTab = getIntent().getBooleanExtra("flag_user_hobby", false) ? FragmentTabIndex.BOOK_STORE : FragmentTabIndex.BOOK_SHELF;
        showTab(getIntent().getIntExtra(EXTRA_TAB, defaultTab));

        if (GlobalApp.getInstance().isPrivacyAgreed()) {
            checkIsFirstRun(false);
        } else {
            UserTrustDialog trustDialog = UserTrustDialog.newInstance(1);
            trustDialog.setListener(new FrameUserTrustHandler(this));
            trustDialog.show(this);
        }
        requestShelfVipInfo();
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            showTab(intent.getIntExtra(EXTRA_TAB, currentTab));
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(remoteConnection);
        mRemoteService = null;
        RewardVideoView.getInstance(this).release();
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "frameActivity";
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isGroupShow()) {
            setGroupHide();
            return;
        }
        AppExitWithAdDialog.newInstance(getString(R.string.app_name), getString(R.string.exit_dialog_message), "确定退出", "我再想想",
                0, currentTab, new FrameExitHandler(this), SettingsManager.getInstance().isNightMode(), "").show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the installer of a forced update: the old version may not go on.
        if (requestCode == REQUEST_INSTALL && versionInfo != null && versionInfo.getType() == 2) {
            mOnForceAppUpdateListener.onUpdate();
        }
    }

    private void showTab(int tab) {
        setCurrentView(tab);
        buttomView.setCheckIndex(currentTab);
    }

    /**
     * Shows one tab's container and adds its fragment the first time.
     */
    void setCurrentView(int tab) {
        if (tab < 0 || tab >= tabContainers.length) {
            tab = FragmentTabIndex.BOOK_SHELF;
        }
        for (int i = 0; i < tabContainers.length; i++) {
            findViewById(tabContainers[i]).setVisibility(i == tab ? View.VISIBLE : View.GONE);
        }
        FragmentManager manager = getSupportFragmentManager();
        String tag = "frame_tab_" + tab;
        Fragment existing = manager.findFragmentByTag(tag);
        // The other tabs' fragments are hidden, so a page learns (onHiddenChanged) when it shows again.
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabContainers.length; i++) {
            Fragment other = manager.findFragmentByTag("frame_tab_" + i);
            if (i != tab && other != null && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        if (existing == null) {
            Fragment fragment = createTabFragment(tab);
            if (fragment != null) {
                transaction.add(tabContainers[tab], fragment, tag);
            }
        } else if (existing.isHidden()) {
            transaction.show(existing);
        }
        transaction.commitAllowingStateLoss();
        if (existing instanceof BookShelfFragment) {
            mShelfFragment = (BookShelfFragment) existing;
        } else if (existing instanceof CompetitiveAllFragment) {
            mStoreFragment = (CompetitiveAllFragment) existing;
        }
        currentTab = tab;
    }

    /**
     * The fragment of a tab (FragmentTabIndex): the bookshelf, store, welfare or my-center
     * fragment; null leaves the container empty.
     */
    Fragment createTabFragment(int tab) {
        if (tab == FragmentTabIndex.BOOK_SHELF) {
            mShelfFragment = BookShelfFragment.newInstance(true);
            return mShelfFragment;
        }
        if (tab == FragmentTabIndex.BOOK_STORE) {
            mStoreFragment = new CompetitiveAllFragment();
            return mStoreFragment;
        }
        if (tab == FragmentTabIndex.WELF_ARE) {
            WelfAreFragment welfare = new WelfAreFragment();
            Bundle args = new Bundle();
            args.putBoolean("isAttchAct", false);
            args.putString("from", "底部导航");
            welfare.setArguments(args);
            return welfare;
        }
        if (tab == FragmentTabIndex.MY_CENTER) {
            return new MyCenterFragment();
        }
        return null;
    }

    /** Switches to a tab from elsewhere in the app; from names the entry for the log. */
    public void setCurrentViewss(int tab, String from) {
        showTab(tab);
        sendDataLog("2001", "1-" + tab, from);
    }

    /**
     * Stores a consent given here (agreedNow) with the same start-up as the launcher's, and
     * notes the shell's first run.
     */
    void checkIsFirstRun(boolean agreedNow) {
        GlobalApp app = GlobalApp.getInstance();
        if (agreedNow) {
            app.setPrivacyAgreed(true);
            app.onPrivacyAgreed();
            app.initServices();
            app.initThirdPartySdks(app);
        }
        if (!AppPrefs.getInstance().getBooleanValue(PREF_FIRST_RUN_DONE, false)) {
            AppPrefs.getInstance().setBooleanObject(PREF_FIRST_RUN_DONE, true);
            // A new user's red envelope; opening it leads to the welfare tab.
            new XPopup.Builder(this).a(new NewUserGift(this, new FrameNewUserGiftListener(this))).z();
        }
        new MiitHelper(new FrameOaidListener(this)).getDeviceIds(this);
        // The shell's ad slots: the first-reward video pop and the float-ad switch.
        AdConfigHelper.requestAd("GG-119", new RewardAdvertListener(this));
        AdConfigHelper.requestAd("GG-21", new FrameAdvertListener(this));
    }

    void sendDataLog(String event, String position, String extra) {
        EventTracker.getInstance().trackEvent(event, position, extra == null ? "" : extra);
    }

    private boolean canShowPopup() {
        return GlobalApp.getInstance().isPrivacyAgreed() && !isFinishing();
    }

    /** Asks the server for the shelf VIP info; a new user's gift bag is offered from it. */
    private void requestShelfVipInfo() {
        HttpClient.get(UrlManager.getCommonUrl(UrlManager.ApiUrls.getShelfVipInfoUrl().toString()))
                .execute(new JsonCallback<BookShelfVipInfo>() {
                    @Override
                    public void onSuccess(Response<BookShelfVipInfo> response) {
                        BookShelfVipInfo info = response.body();
                        if (isFinishing() || info == null || info.getCode() != 0 || info.getData() == null) {
                            return;
                        }
                        vipInfos = info.getData();
                        haveGift = vipInfos.getGiftBag() != null;
                        if (haveGift && canShowPopup()) {
                            showGiftBag();
                        }
                    }
                });
    }

    /** The new-user gift bag, at most once; an open update dialog gives way to it. */
    private void showGiftBag() {
        if (mCommonGiftBagDialog != null || sssp.isGiftBagShown()) {
            return;
        }
        if (isVersionDialogShow()) {
            mVersionDialog.dismiss();
        }
        isTemplateDialogShow();
        sssp.setGiftBagShown();
        mCommonGiftBagDialog = CommonGiftBagDialog.newInstance(vipInfos.getGiftBag().getDays(), vipInfos.getGiftBag().getId());
        mCommonGiftBagDialog.setListener(mOnCommonGiftBagDialogClickListener);
        mCommonGiftBagDialog.show(this);
        sendDataLog("2528", "1-1", "");
    }

    /** Asks the server whether a newer version exists (the request carries this versionCode). */
    private void checkVersion() {
        HttpClient.get(UrlManager.getDefaultUrlParams(UrlManager.ApiUrls.getVersionUrl().toString()))
                .execute(new JsonCallback<VersionInfo>() {
                    @Override
                    public void onSuccess(Response<VersionInfo> response) {
                        VersionInfo info = response.body();
                        if (isFinishing() || info == null || info.getCode() != 0) {
                            return;
                        }
                        versionInfo = info;
                        haveNewVersion = info.getIsUpdate() == 1;
                        if (haveNewVersion && canShowPopup() && (info.getType() == 2 || info.getIsShowDialog() == 1)) {
                            showVersionDialog();
                        }
                    }
                });
    }

    /** The update dialog; it never opens over a gift bag that is showing. */
    private void showVersionDialog() {
        if (isVersionDialogShow() || (mCommonGiftBagDialog != null && mCommonGiftBagDialog.isShowing())) {
            return;
        }
        isTemplateDialogShow();
        mVersionDialog = VersionUpdateDialog.newInstance(versionInfo);
        mVersionDialog.setListener(mOnForceAppUpdateListener);
        mVersionDialog.show(this);
    }

    boolean isVersionDialogShow() {
        return mVersionDialog != null && mVersionDialog.isShowing();
    }

    /**
     * Closes a showing template dialog (the VIP reminder) so that another dialog can take its
     * place; returns whether one was showing.
     */
    boolean isTemplateDialogShow() {
        if (mVipExpireDialog != null && mVipExpireDialog.isShowing()) {
            mVipExpireDialog.dismiss();
            return true;
        }
        return false;
    }

    /** The VIP-expiry reminder; its confirm opens the VIP center. */
    public void getVipExpireRemind() {
        if (isFinishing() || (mVipExpireDialog != null && mVipExpireDialog.isShowing())) {
            return;
        }
        mVipExpireDialog = ReadVipPermissionDialog.newInstance(4, new FrameVipDialogHandler(this));
        mVipExpireDialog.show(this);
        sendDataLog("2052", "1-1", "");
    }

    /** Downloads and installs an update. */
    public void downloadApk(String url) {
        new DownloadUpdateTask(new UpdateDownloadListener(this)).execute(url);
    }

    /** Unread-message count for the badge on the tab bar. */
    public void updateMsgCount(int count) {
        mBottomLayout.post(new FrameShowMsgTask(this, count));
    }

    /** Title style of the store pages; the shell's own title bar has no styles to switch. */
    public void configTitleStyle(int style) {
    }

    /** No audio book player exists in this app. */
    public boolean isListeningBook() {
        return false;
    }

    /** Height of the bottom tab bar, in px. */
    public int getBottomMargin() {
        return mBottomLayout.getHeight();
    }

    public void setHideContinueReadPop() {
        if (mStoreFragment != null) {
            mStoreFragment.hideContinueReadPop();
        }
    }

    /** Brings the shelf back to its first page of books. */
    public void scroll2GroupTop() {
        if (mShelfFragment != null && mShelfFragment.getView() != null) {
            mShelfFragment.scrollToFirstPage();
        }
    }

    /** Whether the shelf title shows its tip (a new-user gift bag waits to be claimed). */
    public boolean isHasTips() {
        return haveGift;
    }

    /** The shelf's group panel is not part of the shell yet, so it is never open. */
    public boolean isGroupShow() {
        return groupLayout != null && groupLayout.isShowing();
    }

    /** The shelf changed: the open group panel shows the group's current books. */
    public void notifyGroup() {
        if (groupLayout != null) {
            groupLayout.notifyGroup();
        }
    }

    public void setGroupHide() {
        if (groupLayout != null) {
            groupLayout.close();
        }
    }

    /** The item view of a book in the open group panel; null without a panel. */
    public View getBookItemView(IBook book) {
        return groupLayout == null ? null : groupLayout.getBookItemView(book);
    }

    boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Shelf select mode: the shelf switches to editing, the tab bar slides away and the edit bar
     * (delete, move) takes its place.
     */
    public void startSelectOperate() {
        if (mShelfFragment == null) {
            return;
        }
        selectMode = true;
        mShelfFragment.setEditMode(true, ShelfTabManager.config.shelfType);
        editBar.setVisibility(View.VISIBLE);
        if (groupLayout != null) {
            groupLayout.setSelectMode(true);
        }
        if (mBottomLayout.getVisibility() == View.VISIBLE) {
            hideBottomBar();
        }
    }

    public void endSelectOperate() {
        selectMode = false;
        if (mShelfFragment != null) {
            mShelfFragment.setEditMode(false, ShelfTabManager.config.shelfType);
        }
        ShelfSelectionUtils.setSelectedBooks(null);
        if (groupLayout != null) {
            groupLayout.setSelectMode(false);
        }
        editBar.setVisibility(View.GONE);
        // With the group panel still open the tab bar stays away until it closes.
        if (!isGroupShow()) {
            mBottomLayout.clearAnimation();
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The caller has marked every book selected; the shelf's title and the edit bar follow. */
    public void doSelectAll() {
        doSelectChanged(ShelfSelectionUtils.getSelectedCount());
    }

    public void doCancelSelectAll() {
        ShelfSelectionUtils.setSelectedBooks(null);
        doSelectChanged(0);
    }

    /** The selection changed: delete and move apply only to a non-empty selection. */
    public void doSelectChanged(int selectedCount) {
        findViewById(R.id.frame_edit_delete).setEnabled(selectedCount > 0);
        findViewById(R.id.frame_edit_move).setEnabled(selectedCount > 0);
        if (mShelfFragment != null && selectMode) {
            mShelfFragment.setEditMode(true, ShelfTabManager.config.shelfType);
        }
    }

    /**
     * Opens a shelf group in the group panel over the shelf; the tab bar slides away until the
     * panel closes (openSliding).
     */
    public void showGroup(ShelfBookGroup group) {
        if (mShelfFragment == null) {
            return;
        }
        if (groupLayout == null) {
            groupLayout = new ShelfBooksGroupLayout(this);
            groupLayout.setShelfGroupListener(new FrameShelfListener(this));
            ((ViewGroup) findViewById(R.id.frame_tab_shelf)).addView(groupLayout,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        groupLayout.show(group, mShelfFragment);
        groupLayout.setSelectMode(selectMode);
        if (!selectMode) {
            hideBottomBar();
        }
    }

    /** The group panel closed outside select mode: the tab bar slides back in. */
    void openSliding() {
        mBottomLayout.clearAnimation();
        mBottomLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200L);
        mBottomLayout.startAnimation(animation);
    }

    /** Slides the tab bar away; BottomBarAnimationListener removes it at the end. */
    private void hideBottomBar() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200L);
        animation.setAnimationListener(new BottomBarAnimationListener(this));
        mBottomLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        if (mShelfFragment == null) {
            return;
        }
        if (v.getId() == R.id.frame_edit_delete) {
            mShelfFragment.showDeleteDialog();
        } else if (v.getId() == R.id.frame_edit_move) {
            mShelfFragment.showMoveDialog();
        }
    }

    /**
     * Notes the signed-in user's last login time ("yyyy-MM-dd HH:mm", as my center shows it);
     * "" when nobody is signed in, which keeps the time noted before.
     */
    public void initLoginInfo(String lastLoginTime) {
        if (TextUtils.isEmpty(lastLoginTime)) {
            return;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(lastLoginTime);
            AppPrefs.getInstance().setLastLoginTime(date.getTime());
        } catch (ParseException e) {
            // a time in another form is not noted
        }
    }

    /** The update dialog opened from my center; the download then runs in the background. */
    public void mineUpdateApkClick() {
        if (versionInfo == null || !haveNewVersion) {
            return;
        }
        isClick = true;
        showVersionDialog();
    }

    /** Whether the new-user gift bag was offered already (kept in AppPrefs). */
    static class GiftBagPrefs {
        private static final String KEY = "gift_bag_shown";

        boolean isGiftBagShown() {
            return AppPrefs.getInstance().getBooleanValue(KEY, false);
        }

        void setGiftBagShown() {
            AppPrefs.getInstance().setBooleanObject(KEY, true);
        }
    }

    /** Claims the new-user gift bag on the server for the signed-in user. */
    static class BookShelfManager {
        private final FrameActivity activity;

        BookShelfManager(FrameActivity activity) {
            this.activity = activity;
        }

        void receiveGiftBag(String giftBagId) {
            PostRequest request = HttpClient.post(UrlManager.ApiUrls.getReceiveGiftBagUrl().toString());
            request.params("uid", String.valueOf(GlobalApp.getInstance().getUserId()));
            request.params("giftBagId", giftBagId);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    int code = -1;
                    String msg = null;
                    try {
                        JSONObject json = new JSONObject(response.body());
                        code = json.optInt("code", -1);
                        msg = json.optString("msg", null);
                    } catch (Exception e) {
                        // an unreadable answer counts as a failure
                    }
                    if (code == 0) {
                        activity.haveGift = false;
                        ToastUtil.showToast2(activity.getString(R.string.gift_bag_receive_ok));
                    } else {
                        ToastUtil.showToast2(TextUtils.isEmpty(msg) ? activity.getString(R.string.gift_bag_receive_fail) : msg);
                    }
                }
            });
        }
    }

    /** The bottom tab bar: one cell per tab, a badge with the unread count on "my center". */
    static class BottomTabView extends LinearLayout implements View.OnClickListener {
        private static final int[] TITLES = {R.string.frame_tab_shelf, R.string.frame_tab_store, R.string.frame_tab_welfare, R.string.frame_tab_mine};
        private final FrameActivity host;
        private final TextView[] tabs = new TextView[TITLES.length];
        private final TextView badge;

        BottomTabView(FrameActivity host) {
            super(host);
            this.host = host;
            setOrientation(HORIZONTAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            FrameLayout mineCell = null;
            for (int i = 0; i < TITLES.length; i++) {
                FrameLayout cell = new FrameLayout(host);
                TextView tab = new TextView(host);
                tab.setText(TITLES[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, padding, 0, padding);
                cell.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                cell.setTag(i);
                cell.setOnClickListener(this);
                addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                tabs[i] = tab;
                mineCell = cell;
            }
            badge = new TextView(host);
            badge.setBackgroundResource(R.drawable.bg_tab_badge);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setPadding(padding / 3, 0, padding / 3, 0);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = padding * 2;
            badgeParams.topMargin = padding / 3;
            mineCell.addView(badge, badgeParams);
        }

        void setCheckIndex(int index) {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setTextColor(getResources().getColor(i == index ? R.color.common_color : R.color.start_text_gray));
                tabs[i].setSelected(i == index);
            }
        }

        void setShowMsg(int count) {
            badge.setVisibility(count > 0 ? VISIBLE : GONE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            host.setCurrentView(index);
            setCheckIndex(index);
        }
    }
}
