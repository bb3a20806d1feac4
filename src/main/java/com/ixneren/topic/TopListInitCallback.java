/*
 * Copies the header's init flag into TopListActivity.isInit each time the header calls init.
 */
package com.ixneren.topic;

class TopListInitCallback implements TopListActivity.HeaderInitListener {
    final TopListActivity activity;

    TopListInitCallback(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void init(boolean init) {
        this.activity.isInit = init;
    }
}
