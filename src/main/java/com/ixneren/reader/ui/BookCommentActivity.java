/*
 * Book review page with two tabs: a comment list at index 0 and a reply list at index 1. Both are
 * built from the bookId, bookName and author intent extras. Switching tabs makes the matching
 * fragment load its data, and a back press is first offered to the current tab. onResume refreshes
 * the current tab, and onDestroy releases every fragment.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.CommentListFragment;
import com.ixneren.reader.ui.view.CommentTabFragment;
import com.ixneren.reader.ui.view.ReplyListFragment;
import com.ixneren.reader.ui.view.TabIndicateViewPage;
import com.ixneren.reader.ui.view.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：书评页面Activity
 */

public class BookCommentActivity extends AnalyticsSupportedActivity implements TabIndicateViewPage.OnTabPageChangeListener {

    private String bookId = "";
    private String bookName = "";
    private String author = "";
    private TitleBarView titleBar;
    private Context context;
    private TabIndicateViewPage viewPager;
    private CommentListFragment commentListFragment;
    private ReplyListFragment replyListFragment;
    private List<CommentTabFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_new);
        initSuspension();
        context = this;
        bookId = getIntent().getStringExtra("bookId");
        bookName = getIntent().getStringExtra("bookName");
        author = getIntent().getStringExtra("author");
        // A missing bookId only shows a toast. The page is still built with the empty or null id.
        if (TextUtils.isEmpty(bookId)) {
            ToastUtil.showToast(R.string.reader_book_param_error);
        }
        initView();
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.book_detail_comment);
        titleBar.setLeftDrawable(R.drawable.icon_back_r);

        titleBar.setOnTitleBarClickListener(new BookCommentTitleListener(this));

        viewPager = findViewById(R.id.book_comment_vp_id);
        // A limit of 2 is more than the two tabs, so neither tab's page is dropped when it goes
        // off screen.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<CommentTabFragment>();
        // The index passed in (0 or 1) matches the fragment's position in the list and in
        // onPageChanged.
        commentListFragment = new CommentListFragment(this, bookId, 0, bookName, author);
        replyListFragment = new ReplyListFragment(this, bookId, 1, bookName, author);
        fragments.add(commentListFragment);
        fragments.add(replyListFragment);
        // Copies the fragments into a TabPageView list and opens on tab 0.
        viewPager.setTabViews(new ArrayList<com.ixneren.reader.ui.view.TabPageView>(fragments), 0);
        viewPager.setOnTabPageChangeListener(this);
    }

    @Override
    public void onPageChanged(int position) {
        // Only positions 0 and 1 trigger a load. Any other position does nothing.
        switch (position) {
            case 0:
                commentListFragment.loadData();
                break;
            case 1:
                replyListFragment.loadData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every tab is a CommentTabFragment, so this cast holds for any current view.
        CommentTabFragment currView = (CommentTabFragment) viewPager.getCurrView();
        if (currView != null) {
            // A true result means the tab handled the back press itself. Only false falls through
            // to the default back behavior.
            boolean bool = currView.handleBackPressed();
            if (!bool) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each fragment, then clears the list and sets it to null.
        for (CommentTabFragment fragment : fragments) {
            fragment.release();
        }
        fragments.clear();
        fragments = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            ((CommentTabFragment) viewPager.getCurrView()).refresh();
        }
    }
}
