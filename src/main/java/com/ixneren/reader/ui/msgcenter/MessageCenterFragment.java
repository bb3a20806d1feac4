/*
 * Shows a paged message list for the tab index given in its arguments. Loading is lazy: page 1 is
 * fetched the first time the view exists and the fragment is visible, whichever of the two happens
 * last. Requests carry pageNo, pageSize and queryType = tabIndex + 1, are tagged with the fragment
 * and are handled by MessageListCallback with the page number. Pull-to-refresh asks for the next
 * page while hasMore holds. A logged-out user gets the network-error empty view instead of a
 * request.
 */
package com.ixneren.reader.ui.msgcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.adapter.MessageCenterAdapter;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.DividerItemDecoration2;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.mvpbase.base.BaseFragment;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

public class MessageCenterFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MessageCenterFragment.class.getSimpleName();
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    MessageCenterAdapter adapter;

    EmptyView emptyView;
    /**
     * The two lazy-load gates: isPrepared is set once the view exists and isUIVisible once the
     * fragment becomes visible. The load runs only when both are true.
     */
    private boolean isPrepared;
    private boolean isUIVisible;
    private int tabIndex;

    private TextView hintView;
    private boolean hasVisible = false;
    /**
     * pageNumber is the last page requested by pull-to-refresh, and pageSize is sent with every
     * request.
     */
    int pageNumber = 1;
    int pageSize = 10;
    boolean hasMore = true;


    @Override
    public boolean canScroll() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_common_refreshview_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        initWidget();
    }

    List<MessageBean> messages;

    private void initWidget() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyView = findViewById(R.id.emptyView);

        refreshLayout.setEnabled(true);
        // A refresh asks for the next page instead of reloading, so with pageNumber 1 the swipe
        // requests page 2. When hasMore is false, the spinner is stopped and a toast is shown
        // instead.
        refreshLayout.setOnRefreshListener(() -> {
            if (hasMore) {
                pageNumber += 1;
                loadMessages(pageNumber);
            } else {
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast2("没有更多消息了");
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Draws a divider between rows, with a 15dp value converted to pixels.
        DividerItemDecoration2 dividerDecoration = new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL, NetworkUtils.dpToPx(15), R.color.color_1A828282);
        recyclerView.addItemDecoration(dividerDecoration);

        messages = new ArrayList<>();

        // The empty view starts hidden, and loadMessages shows it with NET_ERR when the user is
        // not logged in.
        emptyView.setVisibility(View.GONE);

        emptyView.setOnClickListener(new EmptyViewClickListener(this));
    }

    @Override
    protected boolean showSearch() {
        return false;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int hotMaxY = getActivity().getResources().getDimensionPixelOffset(R.dimen.index_top_bar_height);
            // If the argument is missing, tabIndex is -1, which makes loadMessages send queryType
            // 0.
            tabIndex = args.getInt("index", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is ready now; the load runs here only if the visibility hint already arrived.
        isPrepared = true;
        lazyLoadcli();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists. The load then waits for onViewCreated,
        // because isPrepared is still false.
        isUIVisible = isVisibleToUser;
        if (isUIVisible) {
            lazyLoadcli();
        }
        // 第一次不执行，故此变量初始为false
        if (hasVisible)
            onHiddenChanged(isUIVisible);
        hasVisible = true;
    }


    private void lazyLoadcli() {
        if (isPrepared && isUIVisible) {
            onLazyLoadData();
            // Both flags are cleared after loading, so later visibility changes alone do not
            // reload; only a new onViewCreated sets isPrepared again.
            isPrepared = false;
            isUIVisible = false;
        }
    }

    private void onLazyLoadData() {
        loadMessages(1);
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    final void loadMessages(int pageIndex) {
        if (NetworkUtils.isLoggedIn()) {
            // Only page 1 shows the loading indicator, while later pages rely on the refresh
            // spinner.
            if (pageIndex == 1) {
                showLoading();
            }
            String url = UrlManager.ApiUrls.getMessageList().toString();
            HttpParams params = new HttpParams();
            params.put("pageNo", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            // The server query type is one more than the tab index, so tab 0 maps to 1 and tab 1
            // maps to 2.
            params.put("queryType", String.valueOf(tabIndex + 1));
            HttpClient.get(url)
                    .params(params)
                    .tag(this)
                    .execute(new MessageListCallback(this, pageIndex));
        } else {
            dismissLoading();
            emptyView.show(EmptyView.EmptyViewType.NET_ERR);
        }
    }
}
