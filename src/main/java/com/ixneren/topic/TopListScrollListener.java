/*
 * Keeps the list's total vertical scroll in TopListActivity.tempY and recolors the title text from
 * it on every scroll step.
 */
package com.ixneren.topic;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

class TopListScrollListener extends RecyclerView.OnScrollListener {
    final TopListActivity activity;

    TopListScrollListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // Fades the title text from transparent to black as the list scrolls down.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // tempY is a running sum of dy, so scrolling back up lowers it again, and nothing here
        // resets it.
        this.activity.tempY = this.activity.tempY + dy;
        int titleColor = Color.BLACK;
        if (this.activity.tempY <= 0) {
            titleColor = Color.TRANSPARENT;
        } else if (this.activity.tempY > this.activity.duration) {
            titleColor = Color.BLACK;
        } else {
            // Between the limits the fraction is tempY / 300: a tempY of 150 passes 0.5 to the
            // evaluator, with transparent and black as the end colors.
            titleColor = ((Integer) this.activity.evaluator.evaluate(this.activity.tempY / 300f, Color.TRANSPARENT, Color.BLACK)).intValue();
        }
        this.activity.titleView.getmTitleView().setTextColor(titleColor);
    }
}
