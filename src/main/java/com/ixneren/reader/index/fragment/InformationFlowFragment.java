/*
 * Shows a swipe-refreshable list of information entries for one tag, loaded through the presenter
 * once the view exists and the page is visible. The tag id, tag name, header height and newness
 * flag come from the arguments in onCreate. initView applies the header height and wires a
 * delegate adapter with a single row type. The presenter answers through responseInformationInfo,
 * responseShowEmpty or errorData, which switch between the list and the empty view. A handler
 * registered with MessageCenter in onCreateView redraws rows on two message codes and is
 * unregistered in onDestroy.
 */
package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.mvp.presenter.InformationFlowPresenter;
import com.ixneren.reader.index.entity.InformationEnity;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.CBAlignTextView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.LogUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.freebook.mvpbase.base.BaseMVPFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import reader.core.mvp.contract.information.InformationFlowContract;

/**
 * 信息流子频道
 * */
public class InformationFlowFragment extends BaseMVPFragment<InformationFlowPresenter> implements InformationFlowContract.IView,
        View.OnClickListener {

    /**
     * Serves as both the log tag and the value returned as the page id.
     */
    private static final String TAG = "InformationFlowFragment";
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    private EmptyView mEmptyView;

    private RecyclerDelegateAdapter recyclerDelegateAdapter;
    public  InformationAdapter informationAdapter;

    /**
     * isPrepared and isUIVisible gate lazyLoad. Both must be true at the same moment, and both are
     * cleared after a load.
     */
    private boolean isPrepared;
    private boolean isUIVisible;
    /**
     * Height in pixels for the header spacer, taken from the margrinTop argument. It stays 0 when
     * there are no arguments.
     */
    private int totalHeaderHeight = 0;

    /**
     * False until the first setUserVisibleHint call, so the very first hint is not forwarded to
     * onHiddenChanged.
     */
    private boolean hasVisible = false;
    int mTagId;
    String tagName;
    /**
     * Sent to the presenter along with the tag id. It starts true but is overwritten from the
     * arguments whenever they exist.
     */
    boolean isNew = true;

    private InformationMessageHandler mHandler;

    // 显示加载框并请求信息流数据
    private void onLazyLoadData() {
        LogUtils.debug("精选页请求", "请求页面数据--网络请求");
        // The hosting activity may be absent, so the loading dialog is shown only when it exists.
        // hideLoading applies the same check.
        if (getMainActivty() != null) {
            getMainActivty().showLoading();
        }
        // The tag id goes to the presenter as a string; for example, 12 becomes "12".
        if (mPresenter != null) {
            ((InformationFlowPresenter) mPresenter).getInformaitonFlowData("" + mTagId, isNew);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_information_flow;
    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    public InformationFlowPresenter onCreatePresenter() {
        return new InformationFlowPresenter();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    public void hideLoading() {
        if (getMainActivty() != null) {
            getMainActivty().dismissLoading();
        }
    }

    @Override
    public void reload() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView() {
        EventTracker.getInstance().trackPage(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_information_flow);
        mListView = (RecyclerView) findViewById(R.id.rv_information_flow_list_view);
        mEmptyView = (EmptyView) findViewById(R.id.rank_empty_view);
        // The empty view starts hidden; only errorData and responseShowEmpty make it visible.
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setOnClickListener(new InformationFlowEmptyListener(this));
        mRefreshLayout.setOnRefreshListener(new InformationFlowRefreshListener(this));

        View vtvHeader = findViewById(R.id.vtv_header);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vtvHeader.getLayoutParams();
        // The spacer's height is changed on its existing LayoutParams, and the next layout pass
        // picks it up.
        layoutParams.height = totalHeaderHeight;

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(getActivity());
        informationAdapter = new InformationAdapter();
        // Only one row type is registered, so every row is bound by InformationAdapter.convert.
        recyclerDelegateAdapter.registerItem(informationAdapter);
        mListView.setAdapter(recyclerDelegateAdapter);
    }

    /**
     * Binds one information entry per row: title, subtitle, book name, a status and category line,
     * and the cover. It also attaches two click targets, one for the card and one for the read
     * button.
     */
    public class InformationAdapter extends CommonItem<InformationEnity.DataBean> {
        private static final String TAG = "InformationAdapter";
        final InformationFlowFragment fragment = InformationFlowFragment.this;
        public InformationAdapter() {
            super(R.layout.item_information_list_layout);
        }

        @Override
        protected void convert(CommentViewHolder helper, int position, int ItemType, InformationEnity.DataBean data) {
            if (data == null) {
                return;
            }
            CBAlignTextView ctvItemInformationTitle = (CBAlignTextView) helper.getView(R.id.ctv_item_information_title);
            ctvItemInformationTitle.setPunctuationConvert(true);
            // Each text view is reset before its new text is set, because row views are reused.
            // Only the title also gets punctuation conversion.
            ctvItemInformationTitle.reset();
            ctvItemInformationTitle.setText(data.getTitle());

            CBAlignTextView ctvItemInformationSubtitle = (CBAlignTextView) helper.getView(R.id.ctv_item_information_subtitle);
            ctvItemInformationSubtitle.reset();
            ctvItemInformationSubtitle.setText(data.getSubTitle());
            helper.setText(R.id.tv_item_information_book, data.getBookName());
            // A book status of "03" shows the finished label, and any other value shows the
            // ongoing label. For example, "03" with category X gives "完结 · X".
            helper.setText(R.id.tv_item_information_classify_status, (data.getBookStatus().equals("03") ? "完结" : "连载") + " · " + data.getCategoryName());
            ImageLoader.with(helper.getView(R.id.iv_item_information_cover)).load(data.getCover(), R.drawable.cartoon_default_h_big);

            helper.setOnClickListener(R.id.constraint_layout_content, new InformationItemClickListener(this, data));

            // If the shelf lookup throws RemoteException, the trace is printed and the book counts
            // as not in the shelf. The button then offers add-and-read.
            boolean isExist = false;
            try {
                isExist = GlobalApp.getInstance().isInShelf(data.getBookId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_item_information_book_read, isExist ? "免费阅读" : "加入书架并阅读");
            // The listener receives the same shelf flag that chose the label, so the action it
            // takes matches what the row shows.
            helper.setOnClickListener(R.id.tv_item_information_book_read, new InformationBookClickListener(this, data, helper, isExist));
        }
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // d174px converted to pixels is the default header height, used only when the
            // margrinTop argument is missing.
            int margrinTop = getActivity().getResources().getDimensionPixelOffset(R.dimen.d174px);
            mTagId = bundle.getInt("tagId", 0);
            tagName = bundle.getString("tagName");
            totalHeaderHeight = bundle.getInt("margrinTop", margrinTop);
            // An empty or missing tag name falls back to the fixed information-flow label.
            tagName = TextUtils.isEmpty(tagName)?"信息流":tagName;
            // getBoolean with no default returns false for a missing key, which replaces the
            // field's initial true.
            isNew = bundle.getBoolean("isNew");
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 注册消息
        if (null == mHandler) {
            mHandler = new InformationMessageHandler(this);
            MessageCenter.register(mHandler);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销消息
        MessageCenter.unregister(mHandler);
        // Pending messages are dropped so none are handled after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The assignment inside the condition both stores the hint and tests it. Becoming visible
        // tries a lazy load; becoming hidden only records false.
        if(this.isUIVisible = isVisibleToUser){
            lazyLoad();
        }
        // From the second hint on, every visibility change is passed on as a hidden-state change.
        if(hasVisible){
            onHiddenChanged(!isVisibleToUser);
        }
        hasVisible = true;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready. If the visible hint came first, loading starts here; otherwise
        // it waits for the hint.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Loads once when both flags are set, whichever of onViewCreated or setUserVisibleHint comes
     * last. After that, only a new onViewCreated sets isPrepared again, so later visibility hints
     * alone do not reload.
     */
    public void lazyLoad(){
        if(isPrepared && isUIVisible){
            onLazyLoadData();
            isPrepared = false;
            isUIVisible = false;
        }
    }

    @Override
    public void errorData(String msg) {
        LogUtils.debug(TAG, msg);
        mEmptyView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // When NetworkUtils.isLoggedIn() is true, the failure is shown as a server error with a
        // retry label; otherwise the no-network state is shown. The top margin is set to 0 in both
        // branches.
        if (NetworkUtils.isLoggedIn()) {
            ((RelativeLayout.LayoutParams)mEmptyView.getLayoutParams()).topMargin = 0;
            mEmptyView.show(EmptyView.EmptyViewType.NO_DATA,-1,getString(R.string.server_error), "点击重试");
        } else {
            ((RelativeLayout.LayoutParams)mEmptyView.getLayoutParams()).topMargin = 0;
            mEmptyView.show(EmptyView.EmptyViewType.NO_NET);
        }
    }

    @Override
    public void responseInformationInfo(List<InformationEnity.DataBean> bookInformationInfo) {
        // Stops any pull-to-refresh spinner and swaps the empty view for the list before replacing
        // the adapter data.
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        informationAdapter.setData(bookInformationInfo);
        informationAdapter.notifyDataSetChanged();
    }

    @Override
    public void responseShowEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Uses the same split as errorData, but here the message text also follows the check: the
        // server error string when true, a network error text when false.
        EmptyView.EmptyViewType empytType = NetworkUtils.isLoggedIn() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET;
        mEmptyView.show(empytType,-1,NetworkUtils.isLoggedIn() ? getString(R.string.server_error) : "网络异常", "点击重试");
    }

    /**
     * A static class holding a weak reference, so queued messages don't keep a destroyed fragment
     * alive. Each message first checks that the fragment is still reachable.
     */
    private static class InformationMessageHandler extends Handler {

        WeakReference<InformationFlowFragment> fragmentRef;

        public InformationMessageHandler(InformationFlowFragment informationFlowFragment) {
            fragmentRef = new WeakReference<>(informationFlowFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == fragmentRef || null == fragmentRef.get()) {
                return;
            }
            int key = msg.what;
            switch (key) {
                // 519 carries a ShelfBook. The list is redrawn only when that book's id matches a
                // shown entry, and the break limits this to one redraw.
                case 519:
                    if (fragmentRef.get().informationAdapter != null) {
                        ShelfBook book = (ShelfBook) msg.obj;
                        List<InformationEnity.DataBean> dataDTOList = fragmentRef.get().informationAdapter.getData();
                        if (book != null && dataDTOList != null && dataDTOList.size() > 0) {
                            for (int i = 0; i < dataDTOList.size(); i++) {
                                if (book.getBookId().equals(dataDTOList.get(i).getBookId())) {
                                    fragmentRef.get().informationAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // 4097 redraws the whole list with no check.
                case 4097:
                    if (fragmentRef.get().informationAdapter != null) {
                        fragmentRef.get().informationAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
