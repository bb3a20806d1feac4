package com.zalratec.manager;

import android.content.Context;

/**
 * Manager of the chapter-end ad: holds the screen (context) the chapter-end ad view draws its ad
 * in, which the view takes over when it is bound to this manager.
 */
public class ChapaterEndAdManmager {

    private final Context context;

    public ChapaterEndAdManmager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
