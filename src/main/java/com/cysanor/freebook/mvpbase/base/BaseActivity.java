package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

/**
 * Base of the screens without a presenter. In onCreate, a screen whose getLayout() is not 0 gets
 * that layout, then initData(savedInstanceState) is called; a screen that sets its own content
 * answers 0.
 */
public abstract class BaseActivity extends AnalyticsSupportedActivity {

    /** View model of the screen; the screens of the app have none (null). */
    public abstract BaseViewModel getBaseViewModel();

    public abstract int getLayout();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        initData(savedInstanceState);
    }
}
