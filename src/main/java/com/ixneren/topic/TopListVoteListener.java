/*
 * Handles a vote on a topic PK item: it logs the vote, reports a vote event with the activity's
 * lastPage, then asks the presenter to cast it.
 */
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
    public void onVote(int itemId, String topicId, String itemName) {
        LogUtils.debug("TopListActivity", "setmClickVote" + itemId + " --- " + itemName);
        EventTracker.getInstance().trackVoteEvent("topic_pk", topicId, itemName, this.activity.lastPage);
        // Without a presenter the vote is reported but not sent, and the request uses realTopicID
        // rather than the topicId argument.
        if (this.activity.mPresenter != null) {
            ((TopicPresenter) this.activity.mPresenter).votePk(itemId, this.activity.realTopicID);
        }
    }
}
