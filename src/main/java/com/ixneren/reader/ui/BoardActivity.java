/*
 * Second-level content section page, chosen by an int flag taken from the intent. onCreate builds
 * a transparent title bar with a hot-word search input and maps the flag to a page name and a
 * tracking code. It then builds a BoardAdapter, with the layout manager and item decoration
 * produced from it by ActionDispatcher, and starts a BoardLoader that reports back through
 * loaderCallback. Hot-word changes come from HotWordManager. This activity registers in onCreate
 * and unregisters either in finish or in onPause when it is finishing. The adapter is destroyed by
 * whichever comes first of finish, a finishing onPause, or onDestroy. Each one sets the field to
 * null, so the others skip it.
 */
package com.ixneren.reader.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.search.HotWordManager;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.ui.view.widget.TitleInputView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.StatusBarHelper;

import core.modules.board.loader.ActionDispatcher;
import core.modules.board.loader.BoardLoader;

/**
 * 内容分区二级页面
 */
public class BoardActivity extends AnalyticsSupportedActivity implements HotWordManager.HotWordListener {
    /**
     * Key for the flag extra. newIntent writes it and onCreate reads it with a default of 0.
     */
    private static final String EXTRA_FLAG = "flag";

    private TitleInputView titleInput;
    protected TitleBarView titleBar;
    private View statusBarView;

    private int flag;

    // 展示
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    EmptyView emptyView;//失败view
    GridLayoutManager layoutManager;
    private ActionDispatcher.Decoration itemDecoration;
    View rootView;
    private View errorView;

    BoardAdapter adapter;

    // 数据
    BoardLoader dataLoader;

    // 透明效果渐变
    int    titleAlpha        = 0;
    float  scrollThreshold   = 280;
    ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    // 状态， 正在加载
    boolean isLoading = false;
    // 正在刷新
    boolean isRefreshing = false;

    public static Intent newIntent(Context context, int flag) {
        Intent intent = new Intent(context, BoardActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }


    @Override
    public void finish() {
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        HotWordManager.getInstance().removeListener(this);
        super.finish();
    }

    @Override
    public String getPageId() {
        // Adding hashCode gives two open pages with the same flag different ids. For example, flag
        // 2 gives "BoardActivity.2." followed by this instance's hash code.
        return "BoardActivity." + flag + "." + this.hashCode();
    }

    /**
     * Stays empty unless onCreate's switch sets it for flags 1 to 5. getPtf returns it as is.
     */
    private String pageTrackFlag = "";

    @Override
    protected String getPtf() {
        return pageTrackFlag;
    }

    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_board);

        titleBar = findViewById(R.id.title_bar);
        statusBarView = findViewById(R.id.status_bar_fix);
        titleInput = new TitleInputView(this, false);
        // Sets the current hot word once. Later changes reach the input through onHotWordChanged
        // after the listener is registered below.
        titleInput.setHotWord(HotWordManager.getInstance().getHotWord(), true);

        titleBar.setCenterView(titleInput, false, false);
        titleBar.setLeftDrawable(R.drawable.icon_back_r);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_transparent));
        titleBar.setOnTitleBarClickListener(new BoardTitleBarListener(this));
        // A missing extra gives 0, which maps to "boutique_page".
        flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        // Flags outside 0 to 5 leave pageName empty, and that empty name is still sent to the
        // tracker and the title input.
        if (flag == 0) {
            pageName = "boutique_page";
        } else if (flag == 1) {
            pageName = "boy_channel";
        } else if (flag == 2) {
            pageName = "girl_channel";
        } else if (flag == 3) {
            pageName = "publishing_channel";
        } else if (flag == 4) {
            pageName = "new_book_channel";
        } else if (flag == 5) {
            pageName = "complete_channel";
        }
        EventTracker.getInstance().trackPageView("boutiqueSecondPageView", pageName);
        titleInput.setmFrom(pageName);
        refreshLayout = findViewById(R.id.refresh_board);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        //下拉监听
        refreshLayout.setOnRefreshListener(new BoardRefreshListener(this));

        // The adapter is built first because ActionDispatcher derives both the layout manager and
        // the item decoration from it.
        adapter = new BoardAdapter(this, new BoardItemClickHandler(this), flag, getPageId());

        recyclerView = findViewById(R.id.recycler_board);
        rootView = findViewById(R.id.root_view);
        errorView = findViewById(R.id.board_layout_error);

        layoutManager = ActionDispatcher.createLayoutManager(this, adapter);
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = ActionDispatcher.createItemDecoration(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        emptyView = findViewById(R.id.layout_error_img);
        // The empty view starts hidden, and tapping it goes to BoardEmptyListener.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new BoardEmptyListener(this));

        // Registered here. It is removed either in finish or in onPause when the activity is
        // finishing.
        HotWordManager.getInstance().addListener(this);
        // 显示正在加载
        showLoading();

        // 加载数据
        dataLoader = new BoardLoader(flag, loaderCallback);
        // The loader is kept in a field so that onDestroy can cancel it and set it to null.
        dataLoader.load();

        // Flags 1 to 5 each store a tracking code for getPtf and send the same code as an event.
        // Flag 0 and any other value keep pageTrackFlag empty and send nothing.
        switch (flag) {
            case 1:
                pageTrackFlag = "2023";
                com.ixneren.reader.util.EventTracker.getInstance().trackEvent("2023", "");
                break;

            case 2:
                pageTrackFlag = "2024";
                com.ixneren.reader.util.EventTracker.getInstance().trackEvent("2024", "");
                break;

            case 3:
                pageTrackFlag = "2034";
                com.ixneren.reader.util.EventTracker.getInstance().trackEvent("2034", "");
                break;

            case 4:
                pageTrackFlag = "2035";
                com.ixneren.reader.util.EventTracker.getInstance().trackEvent("2035", "");
                break;

            case 5:
                pageTrackFlag = "2036";
                com.ixneren.reader.util.EventTracker.getInstance().trackEvent("2036", "");
                break;

            default:
        }

        //初始化悬浮窗
        initSuspension();

        rootView.setBackgroundColor(getResources().getColor(R.color.bg_board_list));

        StatusBarHelper.setStatusBarColor(BoardActivity.this, 0, null);
    }

    @Override
    protected void onDestroy() {
        // Cancels and drops the loader and removes the scroll listener. It then releases the
        // adapter and item decoration, unless an earlier hook has already set them to null.
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (itemDecoration != null) {
            itemDecoration.release();
            itemDecoration = null;
        }

    }

    @Override
    public void onHotWordChanged(String hotWord) {
        if (titleBar != null) {
            titleInput.setHotWord(hotWord, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, the final cleanup happens here rather than waiting for onDestroy.
        // Otherwise only the adapter is paused, and onResume resumes it.
        if (isFinishing()) {
            if (adapter != null) {
                adapter.destroy();
                adapter = null;
            }
            HotWordManager.getInstance().removeListener(this);
        } else {
            if (adapter != null) adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.onResume();
    }

    // region scroll
    private RecyclerView.OnScrollListener scrollListener = new BoardScrollListener(this);
    // endregion

    //region data load
    private BoardLoader.BoardLoadListener loaderCallback = new BoardDataCallback(this);

    //endregion
}
