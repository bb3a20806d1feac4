package com.ixneren.reader.ui;

/**
 * Runs against UserCenterMoreActivity: if loading has been turned off by the time it runs, the
 * adapter footer shows the no-more state.
 */
class UserCenterNoMoreTask implements Runnable {
    final UserCenterMoreActivity activity;

    UserCenterNoMoreTask(UserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
    }
}
