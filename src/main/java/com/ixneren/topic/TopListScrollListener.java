package com.ixneren.topic;

import android.support.v7.widget.RecyclerView;

class TopListScrollListener extends RecyclerView.OnScrollListener {
    final TopListActivity activity;

    TopListScrollListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    // Fades the title text from transparent to black as the list scrolls down.
    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        this.activity.tempY = this.activity.tempY + i2;
        int i3 = -16777216;
        if (this.activity.tempY <= 0) {
            i3 = 0;
        } else if (this.activity.tempY > this.activity.duration) {
            i3 = -16777216;
        } else {
            i3 = ((Integer) this.activity.evaluator.evaluate(this.activity.tempY / 300f, Integer.valueOf(0), Integer.valueOf(-16777216))).intValue();
        }
        this.activity.titleView.getmTitleView().setTextColor(i3);
    }
}
