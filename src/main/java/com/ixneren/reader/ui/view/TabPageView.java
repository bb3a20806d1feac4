package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.View;

/**
 * One page of a TabIndicateViewPage: its tab title and its view. resume() is called when the
 * page is shown (first load) and when its screen resumes; destroy() when the screen goes.
 */
public abstract class TabPageView {

    protected final Context mContext;

    public TabPageView(Context context) {
        this.mContext = context;
    }

    public abstract String getTitle();

    public abstract View getView();

    /** True when the page used the back key itself. */
    public boolean handleBackPressed() {
        return false;
    }

    public void resume() {
    }

    public void destroy() {
    }
}
