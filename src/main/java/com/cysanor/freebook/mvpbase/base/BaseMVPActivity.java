package com.cysanor.freebook.mvpbase.base;

import android.content.Context;
import android.os.Bundle;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.SettingsManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens with a presenter. The presenter is made from the class's type argument
 * (its public no-argument constructor) and attached to this screen in onCreate, before the
 * screen's own onCreate code, and detached in onDestroy. A screen whose getLayout() is not 0
 * gets that layout, then init(savedInstanceState) is called.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends AnalyticsSupportedActivity {

    public P mPresenter;
    public Context mContext;

    public abstract int getLayout();

    public abstract void init(Bundle savedInstanceState);

    public abstract void NetWorkError();

    public abstract void emptyData();

    public abstract void errorData(String message);

    public abstract void hideLoading();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (getLayout() != 0) {
            setContentView(getLayout());
            initView();
        }
        init(savedInstanceState);
    }

    /** Binds the views of getLayout(); called once that layout is set. */
    protected void initView() {
    }

    /** True while the app runs in store-review mode, which hides some offers. */
    public boolean isChecking() {
        return SettingsManager.getInstance().isChecking();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseMVPActivity.class) {
            c = c.getSuperclass();
            if (c == null || c == Object.class) {
                return null;
            }
            type = c.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the presenter " + arg, e);
        }
    }
}
