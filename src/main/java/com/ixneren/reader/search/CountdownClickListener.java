package com.ixneren.reader.search;

import android.view.View;

/** The code button of the membership claim page: starts its countdown. */
class CountdownClickListener implements View.OnClickListener {
    final SearchGiceVipActivity activity;

    CountdownClickListener(SearchGiceVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countdownView.start();
    }
}
