package com.ixneren.topic;

import com.ixneren.mvp.presenter.TopicPresenter;
import com.ixneren.reader.util.EventTracker;
import com.common.libraries.log.LogUtils;

class TopListVoteListener implements TopListActivity.VoteClickListener {
    final TopListActivity activity;

    TopListVoteListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    public void onVote(int i, String str, String str2) {
        LogUtils.debug("TopListActivity", "setmClickVote" + i + " --- " + str2);
        EventTracker.getInstance().trackVoteEvent("topic_pk", str, str2, this.activity.lastPage);
        if (this.activity.mPresenter != null) {
            ((TopicPresenter) this.activity.mPresenter).votePk(i, this.activity.realTopicID);
        }
    }
}
