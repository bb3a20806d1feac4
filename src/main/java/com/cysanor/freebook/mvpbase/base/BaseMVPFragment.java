package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.ToastUtil;

/**
 * Base of the tab pages with a presenter: the presenter comes from onCreatePresenter() and is
 * attached in onCreate (before the view is built) and detached in onDestroy. The default answers
 * to a failed request take the loading indicator away.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    public abstract P onCreatePresenter();

    @Override
    public abstract BaseViewModel getBaseViewModel();

    @Override
    protected abstract void init(Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void NetWorkError() {
        dismissLoading();
    }

    public void emptyData() {
        dismissLoading();
    }

    /** A request failed: the loading indicator goes and the message is shown. */
    public void errorData(String message) {
        dismissLoading();
        if (!TextUtils.isEmpty(message) && isAdded()) {
            ToastUtil.showToast2(message);
        }
    }
}
