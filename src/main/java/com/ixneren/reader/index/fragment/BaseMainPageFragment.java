package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * Base of the pages shown as main tabs of FrameActivity. The page's layout is getLayoutID(); when it
 * holds an AppBarLayout with id app_bar_layout, its offsets go to onCustomerOffsetChanged.
 */
public abstract class BaseMainPageFragment extends Fragment {

    protected View mRootView;
    protected AppBarLayout mAppBarLayout;
    /** Status-bar spacer of pages that draw under the status bar; null when the page has none. */
    protected View mStatusView;
    protected ViewGroup.LayoutParams mStatusLp;
    protected int mStatusHeight;
    /** Title bar of pages that show one (showTitle()); null otherwise. */
    protected TitleBarView mTitleView;
    /** Last app bar offset handled, so a repeated offset is handled once. */
    protected int mLastOffset;

    protected abstract int getLayoutID();

    protected void initView() {
    }

    protected String getPageId() {
        return "";
    }

    protected boolean showTitle() {
        return true;
    }

    protected boolean showSearch() {
        return false;
    }

    public boolean canScroll() {
        return false;
    }

    public void reload() {
    }

    public void onHotWordChanged(String hotWord) {
    }

    /**
     * Called each time the page is shown again by its container; pages refresh what they show.
     */
    public void showFragment() {
    }

    /**
     * Returns true when the page handled the app bar offset itself.
     */
    protected boolean onCustomerOffsetChanged(int offset) {
        return false;
    }

    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        if (showTitle()) {
            // Pages with a title get the shared title bar above their own layout.
            LinearLayout page = new LinearLayout(inflater.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            mTitleView = new TitleBarView(inflater.getContext());
            page.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page.addView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            mRootView = page;
        }
        View appBar = mRootView.findViewById(com.ixneren.reader.R.id.app_bar_layout);
        if (appBar instanceof AppBarLayout) {
            mAppBarLayout = (AppBarLayout) appBar;
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (onCustomerOffsetChanged(verticalOffset) || verticalOffset == mLastOffset) {
                        return;
                    }
                    mLastOffset = verticalOffset;
                    onTitleBarOffsetChanged(appBarLayout, verticalOffset);
                }
            });
        }
        initView();
        // A page that put no title (nor a view of its own) on the shared title bar gets no bar.
        if (mTitleView != null && mTitleView.getmTitleView().getVisibility() == View.VISIBLE && mTitleView.getTitle().isEmpty()) {
            mTitleView.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public FrameActivity getMainActivty() {
        return getActivity() instanceof FrameActivity ? (FrameActivity) getActivity() : null;
    }
}
