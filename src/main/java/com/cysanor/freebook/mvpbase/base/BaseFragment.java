package com.cysanor.freebook.mvpbase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixneren.reader.index.fragment.BaseMainPageFragment;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.SettingsManager;

/**
 * Base of the tab pages: init(savedInstanceState) runs once the view exists, and
 * onNewLazyLoadData() runs once per view, the first time the page is both created and visible
 * (a pager page whose view is made again loads again). Loading indicators are the hosting screen's.
 */
public abstract class BaseFragment extends BaseMainPageFragment {

    public Context mContext;
    private boolean viewCreated;
    private boolean lazyLoaded;

    /** Sets up the page once its view exists. */
    protected void init(Bundle savedInstanceState) {
    }

    /** View model of the page; the pages of the app have none. */
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        viewCreated = true;
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onNewLazyLoadData();
        }
    }

    /** First load of the page's data, when it is first shown. */
    protected void onNewLazyLoadData() {
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        lazyLoaded = false;
        super.onDestroyView();
    }

    public void showLoading() {
        if (getActivity() instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) getActivity()).showLoading();
        }
    }

    public void showLoading(String message) {
        if (getActivity() instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) getActivity()).showLoading(message);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof AnalyticsSupportedActivity) {
            ((AnalyticsSupportedActivity) getActivity()).dismissLoading();
        }
    }

    /** True while the app runs in store-review mode, which hides some offers. */
    public boolean isChecking() {
        return SettingsManager.getInstance().isChecking();
    }
}
