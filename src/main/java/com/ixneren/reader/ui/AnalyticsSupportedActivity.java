package com.ixneren.reader.ui;

import android.os.Bundle;

import com.ixneren.reader.ui.dialog.LoadingDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatusBarHelper;
import com.ixneren.reader.util.EventTracker;
import com.swipe.SwipeBackActivity;

/**
 * Base of the app's screens: swipe-back closing, the translucent status bar, page analytics
 * (page id and track flag recorded on resume and pause), a loading dialog, and membership in the
 * app's activity stack.
 */
public abstract class AnalyticsSupportedActivity extends SwipeBackActivity {

    private LoadingDialog loadingDialog;

    /** The page id recorded by page analytics; null records nothing. */
    public abstract String getPageId();

    /** The page track flag recorded with the page id. */
    protected String getPtf() {
        return "";
    }

    /** True draws the content under a transparent status bar. */
    protected boolean shouldStatusBarTranslucent() {
        return true;
    }

    /** Whether this page shows the floating listen-book entry. */
    protected boolean getIsSuspension() {
        return true;
    }

    /**
     * Sets up the floating listen-book entry when getIsSuspension() is true. That entry belongs to
     * the audio player, which the app does not contain, so no entry is added.
     */
    protected void initSuspension() {
    }

    /** The screen's own closing animation, applied in finish(); the default keeps the system's. */
    protected void overridePendingTransition() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldStatusBarTranslucent()) {
            StatusBarHelper.apply(this);
        }
        GlobalApp.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageId() != null) {
            EventTracker.record("page_start", getPageId(), getPtf());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPageId() != null) {
            EventTracker.record("page_end", getPageId(), getPtf());
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        GlobalApp.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition();
    }

    public void showLoading() {
        showLoading(null);
    }

    /** Shows the loading dialog with the message (null keeps the layout's text). */
    public void showLoading(String message) {
        if (isFinishing() || (loadingDialog != null && loadingDialog.isAdded())) {
            return;
        }
        loadingDialog = LoadingDialog.newInstance(message);
        loadingDialog.show(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }
            loadingDialog = null;
        }
    }
}
