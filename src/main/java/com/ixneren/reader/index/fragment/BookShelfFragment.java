/*
 * Shows the user's bookshelf as a paged set of tabs together with a title bar, ad views,
 * pull-to-refresh and a continue-reading card. In onCreate the fragment takes the ShelfManager
 * singleton, registers itself as its listener and asks it to refresh and load books. ShelfManager
 * then calls back onDataLoaded(type), which copies the list for that type into one of the four
 * book fields and hands it to bookViewPager. Other components post numbered messages through
 * MessageCenter to the static ShelfHandler, which reloads pages, refreshes the manager or updates
 * the title and card. Edit mode, delete and move flow from setEditMode and the dialogs back into
 * onCheckedChanged and onGroupPicked. onDestroy unregisters the handler and releases the manager
 * and operator, so nothing should use them afterwards.
 */
package com.ixneren.reader.index.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.feed.BdFeedsExtra;
import com.ixneren.ads.utils.AdClickHandler;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.view.AdDisplayHelper;
import com.ixneren.ads.view.AdvtisementBannerView;
import com.ixneren.ads.view.AdvtisementFloatView;
import com.ixneren.ads.view.AdvtisementMarqueeLayout;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BookShelfVipInfo;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.CommonGiftBagDialog;
import com.ixneren.reader.ui.dialog.DeleteShelfBookDialog;
import com.ixneren.reader.ui.dialog.DialogResultCallback;
import com.ixneren.reader.ui.dialog.MoveShelfBookDialog;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.ShelfSyncManager;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.ShelfFloatMenuWidget;
import com.ixneren.reader.ui.view.dialog.TemplateDialog;
import com.ixneren.reader.ui.view.dialog.TemplateDialogHelper;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView2;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.FragmentRegistry;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.ShelfOperator;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.utils.DataCache;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.zalratec.manager.ShelfTabManager;
import com.zalratec.view.BookShelfGroupViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.RoundImageView;
import com.widget.magicindicator.MagicIndicator;
import com.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends BaseMainPageFragment implements View.OnClickListener, ShelfManager.Listener, DialogResultCallback {

    /**
     * Read from the "isNeedShow" argument in onCreate; onResume shows the template dialog only
     * when this is true on the first resume and the dialog has not been shown yet.
     */
    private boolean needShowTemplate = false;
    private DataCache dataCache;
    private AdDisplayHelper adDisplayHelper;//广告
    /**
     * Package-private and nulled in onDestroy; handler cases 514, 1031 and 1032 fetch the
     * singleton again and re-register this fragment if it is null.
     */
    ShelfManager shelfManager;
    private ShelfFloatMenuWidget floatMenuWidget;
    private ShelfOperator shelfOperator;
    private ShelfHandler shelfHandler;
    private AdvtisementFloatView floatAdView;
    AdvtisementBannerView bannerAdView;
    private AdvtisementMarqueeLayout marqueeAdLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Pages are indexed 0 to 3, matching the type codes that onDataLoaded passes to setData (type
     * 4 is mapped onto page 0).
     */
    BookShelfGroupViewPager bookViewPager;
    boolean isEditMode;
    boolean isAllSelected;
    private BookShelfTitleView2 titleView;
    private CommonGiftBagDialog giftBagDialog;

    /**
     * Set by message 16497; onResume then resumes adDisplayHelper even when the current page is
     * not 0, and clears the flag.
     */
    private boolean isReloadNeeded = false;
    /**
     * Replaced by reference with the manager's list on each type 0 or 4 load, while the three
     * lists below are cleared and refilled in place.
     */
    List<IBook> allBooks = new ArrayList<>();
    List<IBook> finishedBooks = new ArrayList<>();
    List<IBook> offlineBooks = new ArrayList<>();
    List<IBook> localBooks = new ArrayList<>();
    private List<IBook> selectedBooks = new ArrayList<>();
    private boolean isTitleTipsShown = false;
    /**
     * Last AppBar vertical offset: 0 when fully expanded, negative once scrolled; setEditMode uses
     * it so leaving edit mode re-enables pull-to-refresh only when the bar is expanded.
     */
    private int lastTitleOffset = 0;//上一次偏移量
    /**
     * Scratch array handed to bookViewPager.isScrollable on every canScroll call.
     */
    private int[] viewPosition = new int[2];
    /**
     * Starts at -1 so the first offset callback, for example 0 when the bar is expanded, is not
     * skipped by the change check.
     */
    private int mLastOffset = -1;
    private RelativeLayout continueReadingLayout;
    private RoundImageView continueReadingCover;
    private TextView continueReadingTitle;
    private TextView continueReadingProgress;
    private Button continueReadingButton;

    /**
     * Must run after the layout is inflated. The card starts hidden and is shown only if a
     * LastReadBookInfo is cached under "last_read_book_info"; later updates arrive through message
     * 1382.
     */
    private void initContinueReading() {
        continueReadingLayout = (RelativeLayout) findViewById(R.id.continue_reading_layout);
        continueReadingCover = (RoundImageView) findViewById(R.id.cover);
        continueReadingTitle = (TextView) findViewById(R.id.bookTitle);
        continueReadingProgress = (TextView) findViewById(R.id.last_update_time);
        continueReadingButton = (Button) findViewById(R.id.btn_continue_reading);
        continueReadingLayout.setVisibility(View.GONE);
        LastReadBookInfo lastReadBookInfo = (LastReadBookInfo) DataCache.getInstance(getActivity()).getObject("last_read_book_info");
        showContinueReading(lastReadBookInfo);
    }


    /**
     * Returns false until initViewPager has bound the pager; otherwise the pager decides, using
     * viewPosition as scratch space.
     */
    @Override
    public boolean canScroll() {
        if (bookViewPager == null) {
            return false;
        } else {
            return bookViewPager.isScrollable(viewPosition);
        }
    }

    public TemplateDialog getTemplateDialog() {
        return templateDialog;
    }

    private TemplateDialog templateDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    /**
     * initViewPager runs first so refreshLayout and bookViewPager exist before offset and page
     * callbacks can reach them, and titleView is bound before refreshVipBanner and
     * setTitleTipsVisible touch it.
     */
    @Override
    protected void initView() {
        initViewPager();
        titleView = (BookShelfTitleView2) findViewById(R.id.bookshelf_title);
        adDisplayHelper = new AdDisplayHelper(getActivity(), new BookShelfAdvertListener(this));
        marqueeAdLayout = (AdvtisementMarqueeLayout) findViewById(R.id.marqueeAdLayout);
        titleView.setOnClickListener(this);
        titleView.setRight1(R.mipmap.bookshelf_title_set, "管理");
        titleView.setRight2(R.mipmap.bookshelf_title_history, "阅读记录");
        titleView.setRight3(R.mipmap.bookshelf_title_findbook, "找书");
        titleView.setRight4(R.drawable.user_vip, " 会员 ");
        // getVipInfoData always returns null, and refreshVipBanner decides only from GlobalApp's
        // VIP flag.
        refreshVipBanner(getVipInfoData());
        titleView.setOnTitleBarClickListener(new BookShelfTitleListener(this));
        setTitleTipsVisible(getMainActivty().isHasTips());

        floatAdView = (AdvtisementFloatView) findViewById(R.id.floatingAd);
        floatAdView.setAdViewListener(new BookShelfAdCallback(this));
        bannerAdView = (AdvtisementBannerView) findViewById(R.id.bookshelfAd);
        bannerAdView.setPageId(getPageId());
        // The banner starts hidden; its visibility afterwards is left to the listener set below.
        bannerAdView.setVisibility(View.GONE);
        bannerAdView.setAdViewListener(new BookShelfAdVisibilityListener(this));
        // The stats task runs on the main thread about 1.5 seconds after it is posted to the title
        // view.
        titleView.postDelayed(new BookShelfStatsTask(this), 1500);
        initContinueReading();
        // Registered with FragmentRegistry once the views are ready.
        FragmentRegistry.getInstance().register(this);
    }

    /**
     * Needs initView to have run, since bookViewPager is only assigned there.
     */
    public void scrollToFirstPage() {
        bookViewPager.setPage(0);
    }

    /**
     * Only forwards the click to the analytics helper; title bar actions are handled by
     * BookShelfTitleListener.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected String getPageId() {
        return "BookShelfFragment";
    }

    @Override
    public void reload() {
    }

    @Override
    public void onHotWordChanged(String hotWord) {
    }

    /**
     * The flag is put in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back and expects getArguments() to be non-null, so the fragment should be built through
     * this method.
     */
    public static BookShelfFragment newInstance(boolean isNeedShow) {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNeedShow", isNeedShow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always records the flag, but only hides tips, and only when not in edit mode; passing true
     * does not show tips here.
     */
    public void setTitleTipsVisible(boolean visible) {
        isTitleTipsShown = visible;
        if (titleView != null && !isEditMode && !visible) {
            titleView.hideTips();
        }
    }

    /**
     * Reuses an existing shelfManager if present, and asks for a refresh before loadBooks so
     * onDataLoaded can fire for each shelf type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataCache = DataCache.getInstance(getActivity());
        needShowTemplate = getArguments().getBoolean("isNeedShow", needShowTemplate);
        if (shelfManager == null) {
            shelfManager = ShelfManager.getInstance();
            shelfManager.setListener(this);
        }
        shelfManager.refresh(false);
        shelfManager.loadBooks();
        if (shelfHandler == null)
            shelfHandler = new ShelfHandler(this);
        // GlobalApp calls can throw RemoteException; it is caught and printed so onCreate still
        // registers the handler and builds the operator.
        try {
            if (GlobalApp.getInstance().containsKey("freebook_recommend")) {
                String bookId = GlobalApp.getInstance().getString("freebook_recommend");
                GlobalApp.getInstance().removeKey(bookId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Registered only after the handler exists; onDestroy unregisters it before clearing its
        // queue.
        MessageCenter.register(shelfHandler);
        shelfOperator = new ShelfOperator(getActivity(), shelfManager, this);
    }

    /**
     * Static so it can run without a fragment instance. Null data does nothing. For sdk ids
     * starting with any listed prefix (BD_FEEDS only when the extra is a BdFeedsExtra)
     * AdClickHandler is skipped, but reporting and onAdClicked still run. Example: a "BD_FEEDS" id
     * whose extra is not BdFeedsExtra still goes to AdClickHandler.
     */
    public static void handleAdClick(Activity activity, View rootView, AdvertData data, AdDisplayHelper adDisplayHelper) {
        if (data != null) {
            if (!(data.getSdkId().startsWith("BD_FEEDS") && data.getExtra() instanceof BdFeedsExtra) && !data.getSdkId().startsWith("TT_FEED") && !data.getSdkId().startsWith("GDT_MD") && !data.getSdkId().startsWith("ADX_SDK") && !data.getSdkId().startsWith("GDT_ZXR") && !data.getSdkId().startsWith("GRO_MORE_SDK")) {
                AdClickHandler.handleClick(activity, data, null);
            }
            AdReportUtil.report(activity, data.getAdvId(), data);
            if (adDisplayHelper != null)
                adDisplayHelper.onAdClicked(data.getId());
        }
    }

    public void showAdvert(AdvertData data) {
        handleAdClick(getActivity(), mRootView, data, adDisplayHelper);
    }

    /**
     * Skips repeated offsets and always returns true. The status placeholder grows as the title
     * scrolls away. Example: title height 120, mStatusHeight 50, offset -90 gives distance 90,
     * residue 30, so height becomes 50 - 30 = 20; at offset -120 the residue is 0 and the height
     * is the full 50. When distance exceeds the title height, the height is left unchanged.
     */
    @Override
    protected boolean onCustomerOffsetChanged(int offset) {
        if (mLastOffset != offset) {
            mLastOffset = offset;
            onTitleBarOffsetChanged(mAppBarLayout, offset);
            // Without a status view, or below API 19, only the title offset is recorded.
            if (mStatusView == null || Build.VERSION.SDK_INT < 19)
                return true;
            if (offset >= 0) {
                // 完全展开时，状态栏占位高度为 0
                mStatusLp.height = 0;
                mStatusView.requestLayout();
            } else {
                // 向上滚动时，按滚动距离增加 mStatusView 的高度
                int distance = Math.abs(offset);
                if (titleView.getHeight() >= distance) {
                    int residue = titleView.getHeight() - distance;
                    if (residue <= mStatusHeight) {
                        // 如果剩余高度不超过 状态的高度
                        mStatusLp.height = mStatusHeight - residue;
                        mStatusView.requestLayout();
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        lastTitleOffset = verticalOffset;
        // Pull-to-refresh is allowed only with the bar fully expanded and outside edit mode, so
        // the refresh gesture does not fight the collapsing scroll.
        if (verticalOffset >= 0 && !isEditMode) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }


    /**
     * Unregistering first stops new messages, then queued ones are dropped before the handler
     * reference is cleared. The lists and manager are nulled, so handler code must not run after
     * this point.
     */
    @Override
    public void onDestroy() {
        MessageCenter.unregister(shelfHandler);
        shelfHandler.removeCallbacksAndMessages(null);
        shelfHandler = null;
        if (shelfManager != null) {
            shelfManager.release();
            shelfManager = null;
        }
        if (shelfOperator != null) {
            shelfOperator.release();
            shelfOperator = null;
        }
        if (floatMenuWidget != null) {
            floatMenuWidget.setOnDismissListener(null);
            floatMenuWidget = null;
        }
        allBooks = null;
        selectedBooks = null;
        super.onDestroy();
    }

    /**
     * The ad helper is destroyed with the view, since it works on views from this layout;
     * onCreateView-time code must rebuild it.
     */
    @Override
    public void onDestroyView() {
        if (null != adDisplayHelper) {
            adDisplayHelper.destroy();
            adDisplayHelper = null;
        }
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 1282 through MessageCenter after 200 ms on every resume, whether or not
        // the fragment is hidden.
        MessageCenter.sendMessageDelayed(Message.obtain(null, 1282), 200);
        if (!isHidden()) {
            if (null != floatAdView) {
                floatAdView.resume();
            }
            if (null != bannerAdView) {
                bannerAdView.resume();
            }
            // Feed ads resume only on page 0, or once after message 16497 flagged a reload.
            if (null != adDisplayHelper && (isReloadNeeded || bookViewPager.getCurrentPage() == 0)) {
                isReloadNeeded = false;
                adDisplayHelper.resume();
            }
            if (null != marqueeAdLayout) {
                marqueeAdLayout.start();
            }
            if (bookViewPager != null)
                bookViewPager.setVisible(true);
        }
        // Runs only on the first resume; the field is then set to true so later resumes do not
        // show the dialog again.
        if (needShowTemplate && isFirstResume && !isTemplateShown) {
            showTemplateDialog(isTemplateShown);
            isTemplateShown = true;
        }
        isFirstResume = false;
    }

    boolean isFirstResume = true;

    private boolean isTemplateShown = false;

    /**
     * Stores the given flag before showing the dialog, so callers control whether onResume will
     * still show it on a first resume.
     */
    public void showTemplateDialog(boolean isTemplateShown) {
        this.isTemplateShown = isTemplateShown;
        TemplateDialogHelper.show(getActivity(), "BookShelf");
    }

    /**
     * Unlike onResume, pausing happens whether or not the fragment is hidden, so every ad view is
     * stopped while not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != floatAdView) {
            floatAdView.pause();
        }
        if (null != bannerAdView) {
            bannerAdView.pause();
        }
        if (null != adDisplayHelper) {
            adDisplayHelper.pause();
        }
        if (null != marqueeAdLayout) {
            marqueeAdLayout.stop();
        }
        if (bookViewPager != null)
            bookViewPager.setVisible(false);
    }


    /**
     * Mirrors onPause/onResume for tab switches, except that adDisplayHelper is paused and resumed
     * only while page 0 is current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (null != bannerAdView) {
                bannerAdView.pause();
            }
            if (null != floatAdView) {
                floatAdView.pause();
            }
            if (null != adDisplayHelper && bookViewPager.getCurrentPage() == 0) {
                adDisplayHelper.pause();
            }
            if (null != marqueeAdLayout) {
                marqueeAdLayout.stop();
            }
        } else {
            if (null != bannerAdView) {
                bannerAdView.resume();
            }
            if (null != floatAdView) {
                floatAdView.resume();
            }
            if (null != adDisplayHelper && bookViewPager.getCurrentPage() == 0) {
                adDisplayHelper.resume();
            }
            if (null != marqueeAdLayout) {
                marqueeAdLayout.start();
            }
        }
        if (bookViewPager != null)
            bookViewPager.setVisible(!hidden);
    }

    private BookShelfVipInfo.DataBean getVipInfoData() {
        return null;
    }


    /**
     * Acts as a toggle: a showing menu is dismissed and nothing else happens. The widget is
     * created lazily once and reused. The x offset right-aligns it under the title with a 15 dp
     * margin; for example width 1080, menu 400 and 45 px margin give 635.
     */
    final void toggleFloatMenu() {
        if (floatMenuWidget != null && floatMenuWidget.isShowing()) {
            floatMenuWidget.dismiss();
            return;
        }
        if (floatMenuWidget == null) {
            floatMenuWidget = new ShelfFloatMenuWidget(getActivity());
            floatMenuWidget.setOnDismissListener(new BookShelfDismissListener(this));
        }
        if (!floatMenuWidget.isShowing()) {
            floatMenuWidget.refresh();
            floatMenuWidget.showAsDropDown(titleView, titleView.getWidth() - floatMenuWidget.getWidth() - NetworkUtils.dpToPx(15), 0);
        }
    }

    /**
     * Note the argument order passed to the tracker: book id first, then page, then ctrid.
     */
    void reportBookClick(String page, String ctrid, String bookId) {
        EventTracker.getInstance().track(bookId, page, ctrid);
    }

    /**
     * This fragment is the dialog's callback, so the chosen group comes back through
     * onGroupPicked.
     */
    public void showMoveDialog() {
        MoveShelfBookDialog dialog = MoveShelfBookDialog.newInstance(this);
        dialog.show(getActivity());
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Receives the delete dialog's checkbox state and passes it on as the removeBooks flag; the
     * group popup is hidden before deletion and selection mode ends afterwards.
     */
    @Override
    public void onCheckedChanged(boolean checked) {
        getMainActivty().setGroupHide();
        loadShelfBooks(checked);
        getMainActivty().endSelectOperate();
    }

    /**
     * Moves every currently selected book into the picked group, then ends selection mode.
     */
    @Override
    public void onGroupPicked(String groupId, String groupName) {
        getMainActivty().setGroupHide();
        List<ShelfBook> shelfBooks = ShelfSelectionUtils.getSelectedBooks();
        shelfManager.moveBooks(shelfBooks, groupId, groupName);
        getMainActivty().endSelectOperate();
    }

    /**
     * Static with a WeakReference so pending messages do not keep a destroyed fragment alive;
     * messages arriving after collection are dropped.
     */
    private static class ShelfHandler extends Handler {
        WeakReference<BookShelfFragment> fragmentRef;

        public ShelfHandler(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            BookShelfFragment fragment = fragmentRef.get();
            switch (msg.what) {
                // The book is removed and re-added at index 0 so it appears once, at the front;
                // removal relies on ShelfBook.equals. Failures are printed and the manager is
                // refreshed either way.
                case 513:
                    try {
                        if (msg.obj != null) {
                            fragment.allBooks.remove(msg.obj);
                            fragment.allBooks.add(0, (ShelfBook) msg.obj);
                            fragment.bookViewPager.reloadPage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.shelfManager.refresh(false);
                    break;
                case 518:
                    fragment.loadShelfBooks(false);
                    break;
                case 519:
                    // arg1 == 1 also evicts the default group's cached cover before refreshing.
                    if (msg.arg1 == 1) {
                        BookCoverUtil.evictCover(GlobalConstants.DEFAULT_GROUP_ID);
                    }
                    fragment.shelfManager.refresh(false);
                    break;
                case 514:
                    if (fragment.shelfManager == null) {
                        fragment.shelfManager = ShelfManager.getInstance();
                        fragment.shelfManager.setListener(fragment);
                    }
                    fragment.shelfManager.refresh(false);
                    break;
                case 520:
                    // Evicts the cached cover of the book's group when it has a non-empty group
                    // id; refresh happens for any non-null obj.
                    if (msg.obj != null) {
                        if (msg.obj instanceof ShelfBook) {
                            String groupId = ((ShelfBook) msg.obj).getGroupId();
                            if (!TextUtils.isEmpty(groupId)) {
                                BookCoverUtil.evictCover(groupId);
                            }
                        }
                        fragment.shelfManager.refresh(false);
                    }
                    break;
                // Pages 0, 2 and 3 are reloaded, while page 1 is not.
                case 515:
                    ToastUtil.showToast(R.string.book_shelf_group_over);
                    try {
                        fragment.bookViewPager.reloadPage(0);
                        fragment.bookViewPager.reloadPage(2);
                        fragment.bookViewPager.reloadPage(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 517:
                    ToastUtil.showToast(R.string.book_shelf_delete_success);
                    try {
                        fragment.bookViewPager.reloadPage(0);
                        fragment.bookViewPager.reloadPage(2);
                        fragment.bookViewPager.reloadPage(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // obj is a book id; a probe ShelfBook carrying only that id is used so
                    // contains and indexOf match through ShelfBook.equals, and the found entry is
                    // cast to ShelfBook to read its name for the toast.
                    String obj = (String) msg.obj;
                    ShelfBook shelfBook = new ShelfBook();
                    shelfBook.setBookId(obj);
                    if (fragment.allBooks.contains(shelfBook)) {
                        String bookName = ((ShelfBook) fragment.allBooks.get(fragment.allBooks.indexOf(shelfBook))).getBookName();
                        ToastUtil.showToast2(GlobalApp.getInstance().getString(R.string.book_shelf_remove, bookName));
                    }
                    break;
                case 516:
                    try {
                        fragment.bookViewPager.reloadPage(0);
                        fragment.bookViewPager.reloadPage(2);
                        fragment.bookViewPager.reloadPage(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1031:
                    if (fragment.shelfManager == null) {
                        fragment.shelfManager = ShelfManager.getInstance();
                        fragment.shelfManager.setListener(fragment);
                    }
                    fragment.shelfManager.updateBooks(msg.obj);
                    break;
                case 16497:
                    // Marks a reload so the next onResume resumes feed ads even if page 0 is not
                    // current.
                    fragment.isReloadNeeded = true;
                    fragment.shelfManager.selectGroup((String) msg.obj);
                    break;
                case 1032:
                    if (fragment.shelfManager == null) {
                        fragment.shelfManager = ShelfManager.getInstance();
                        fragment.shelfManager.setListener(fragment);
                    }
                    fragment.shelfManager.selectGroup((String) msg.obj);
                    break;
                case 1296:
                    if (msg.obj != null) {
                        fragment.shelfManager.updateBook((ShelfBook) msg.obj);
                    }
                    break;
                case 1056:    //Refresh完毕
                    fragment.refreshLayout.setRefreshing(false);
                    break;
                case 1312:
                // Both codes clear the activity's cached VIP info and rebuild the title items.
                case 1313:
                    ((FrameActivity) fragment.getActivity()).vipInfos = null;
                    fragment.refreshVipBanner(null);
                    break;
                case 1382:
                    LastReadBookInfo lastReadBookInfo = (LastReadBookInfo) msg.obj;
                    fragment.showContinueReading(lastReadBookInfo);
                    break;
                default:
                    break;
            }
        }
    }

    public void showDeleteDialog() {
        DeleteShelfBookDialog dialog = DeleteShelfBookDialog.newInstance(this);
        dialog.show(getActivity());
    }

    /**
     * Despite the name, this deletes the selected books. Empty selection returns early. A copy of
     * the selection is broadcast under code 4097 before removeBooks, so receivers get a list that
     * removeBooks cannot change.
     */
    private void loadShelfBooks(boolean checked) {
        List<ShelfBook> shelfBooks = ShelfSelectionUtils.getSelectedBooks();
        if (shelfBooks.isEmpty())
            return;
        List<ShelfBook> deleted = new ArrayList<>();
        deleted.addAll(shelfBooks);

        //广播删除
        Message msg = new Message();
        msg.obj = deleted;
        msg.what = 4097;
        MessageCenter.sendMessage(msg);

        //书籍删除
        shelfManager.removeBooks(shelfBooks, checked);

    }

    /**
     * Binds refresh and pager first, then attaches a tab navigator (scroll pivot 0.65, adjust mode
     * off) whose adapter and page listener keep the indicator and pager in step.
     */
    private void initViewPager() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new BookShelfRefreshListener(this));
        bookViewPager = (BookShelfGroupViewPager) findViewById(R.id.viewpager);
        bookViewPager.setFragment(this);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new BookShelfTabAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        bookViewPager.addOnPageChangeListener(new BookShelfPageChangeListener(this, magicIndicator));
    }

    /**
     * For shelfType 0 to 3 the matching list decides isAllSelected; any other value leaves it
     * unchanged. The left title then offers "select none" when all are selected. Leaving edit mode
     * clears the flag and restores all title buttons.
     */
    public void setEditMode(boolean editMode, int position) {
        isEditMode = editMode;
        bookViewPager.setEditMode(editMode, position);
        refreshLayout.setEnabled(!editMode && lastTitleOffset >= 0);
        floatAdView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (editMode) {
            List<IBook> books = null;
            switch (ShelfTabManager.config.shelfType) {
                case 0:
                    books = allBooks;
                    break;
                case 1:
                    books = localBooks;
                    break;
                case 2:
                    books = finishedBooks;
                    break;
                case 3:
                    books = offlineBooks;
                    break;
                default:
                    break;
            }
            if (books != null) {
                isAllSelected = ShelfSelectionUtils.isAllSelected(books);
            }
            titleView.setRight3Visibility(View.GONE);
            titleView.setRight4Visibility(View.GONE);
            titleView.setRight2Visibility(View.GONE);
            titleView.setLeftTitle(isAllSelected ? getResources().getString(R.string.book_shelf_select_none) : getResources().getString(R.string.book_shelf_select_all));
            titleView.setRightCancleText("完成");
            titleView.hideTips();
        } else {
            isAllSelected = false;
            titleView.setRight1(R.mipmap.bookshelf_title_set, "管理");
            refreshVipBanner(getVipInfoData());
            titleView.setRightVisibility(View.VISIBLE);
            titleView.setRight2Visibility(View.VISIBLE);
            titleView.setRight3Visibility(View.VISIBLE);
            titleView.setRight4Visibility(View.VISIBLE);
        }
    }

    /**
     * Ignored once either activity is gone or finishing. On the first load a logged-in user
     * triggers a sync (0 for shelf type 0, 1 otherwise); otherwise the spinner stops. Type 4 loads
     * all books into page 0; a type outside 0 to 4 passes null books to setData.
     */
    @Override
    public void onDataLoaded(int type) {
        if (getActivity() == null || getActivity().isFinishing() || getMainActivty() == null || getMainActivty().isFinishing()) {
            return;
        }
        if (isFirstLoad) {
            if (NetworkUtils.isLoggedIn()) {
                if (ShelfTabManager.config.shelfType == 0) {
                    ShelfSyncManager.getInstance().syncShelf(0);
                } else {
                    ShelfSyncManager.getInstance().syncShelf(1);
                }
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
        isFirstLoad = false;
        List<IBook> books = null;
        if (type == 0 || type == 4) {
            books = shelfManager.getAllBooks();
            allBooks = books;
        }
        if (type == 1) {
            localBooks.clear();
            books = shelfManager.getLocalBooks();
            localBooks.addAll(books);
        }
        if (type == 2) {
            finishedBooks.clear();
            books = shelfManager.getFinishedBooks();
            finishedBooks.addAll(books);
        }
        if (type == 3) {
            offlineBooks.clear();
            books = shelfManager.getOfflineBooks();
            offlineBooks.addAll(books);
        }
        bookViewPager.setData(type == 4 ? 0 : type, books);
        refreshLayout.setRefreshing(false);
        if (getMainActivty().isGroupShow()) {
            getMainActivty().notifyGroup();
        }
    }

    /**
     * Returns null for a null book or before the pager exists. When the group popup is showing,
     * its item view wins; otherwise the pager is searched.
     */
    public View getBookView(IBook book) {
        View bookView = null;
        if (book == null || bookViewPager == null)
            return bookView;
        if (getMainActivty().isGroupShow()) {
            bookView = getMainActivty().getBookItemView(book);
        }
        if (bookView == null) {
            bookView = bookViewPager.findBookView(book);
        }
        return bookView;
    }

    /**
     * Ignores its parameter. VIP users get tips hidden and the second left title cleared; others
     * get the sign-in item.
     */
    public void refreshVipBanner(BookShelfVipInfo.DataBean item) {
        Boolean vipUser = GlobalApp.getInstance().isVipUser();
        if (vipUser) {
            titleView.hideTips();
            titleView.setLeftTitle2("");
        } else {
            if (titleView != null) {
                titleView.setSignInItem(R.mipmap.book_shelf_sign_in, "签到");
            }
        }
    }

    /**
     * Set to false after the first onDataLoaded, so the shelf sync there runs only once per
     * fragment.
     */
    boolean isFirstLoad = true;

    /**
     * offStatus 1 blocks opening with a toast. Opening also needs isLoggedIn() to be true;
     * otherwise the network toast is shown. The operator is rebuilt lazily if it was released.
     */
    public void onShelfBookClick(ShelfBook shelfBook) {
        int status = shelfBook.getOffStatus();
        if (status == 1) {
            ToastUtil.showToast2("本书已下架不能阅读");
            return;
        }
        if (NetworkUtils.isLoggedIn()) {
            EventTracker.getInstance().track(shelfBook.getBookId(), "2001", "1-120");
            if (null == shelfOperator) {
                shelfOperator = new ShelfOperator(getActivity(), shelfManager, this);
            }
            shelfOperator.open(shelfBook);
        } else {
            ToastUtil.showToast(R.string.network_not_availiable2);
        }
    }

    /**
     * Non-null info fills title, progress (chapter index formatted into reading_progress) and
     * cover, with a default cover as placeholder, then shows the card; each call installs a new
     * click listener bound to that info. Null hides the card.
     */
    public void showContinueReading(LastReadBookInfo lastReadBookInfo) {
        if (lastReadBookInfo != null) {
            continueReadingTitle.setText(lastReadBookInfo.getBookName());
            continueReadingProgress.setText(getString(R.string.reading_progress, lastReadBookInfo.getLastReadChapterIndex()));
            ImageLoader.with(continueReadingCover).load(lastReadBookInfo.getBookCover(), R.drawable.default_cover);
            continueReadingLayout.setVisibility(View.VISIBLE);
            continueReadingButton.setOnClickListener(new BookShelfContinueReadClickListener(this, lastReadBookInfo));
        } else {
            continueReadingLayout.setVisibility(View.GONE);
        }
    }
}
