/*
 * Handles a tap on one option of a topic's voting layout. It shows the total vote count plus one
 * in the holder, then passes the option's id and name to the header's vote callback.
 */
package com.ixneren.topic;

import com.ixneren.reader.index.topic.TopicDetailsBean;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.topic.view.votinglayout.VotingLayout;

import java.util.List;

class VotingItemListener implements VotingLayout.ItemClickListener {
    final TopicDetailsBean.DataBean dataBean;
    final List items;
    final CommentViewHolder votingHolder;
    final TopListActivity.BookCommentHeaderItem headerItem;
    final String topicId;

    VotingItemListener(TopListActivity.BookCommentHeaderItem bookCommentHeaderItem, CommentViewHolder commentViewHolder, TopicDetailsBean.DataBean dataBean, List items, String topicId) {
        this.headerItem = bookCommentHeaderItem;
        this.votingHolder = commentViewHolder;
        this.dataBean = dataBean;
        this.items = items;
        this.topicId = topicId;
    }

    @Override
    public void onItemClick(int index) {
        // With no vote callback set, the tap changes nothing, not even the count.
        if (this.headerItem.mClickVote != null) {
            // The count is raised on screen only, starting from dataBean.totalVoteNum: 41 votes
            // show as 42, and a null total throws when unboxed.
            this.votingHolder.setText(2131299156, (this.dataBean.totalVoteNum.intValue() + 1) + "");
            // index must fall within items, or get throws IndexOutOfBoundsException.
            this.headerItem.mClickVote.onVote(((TopicDetailsBean.DataBean.ItemsBean) this.items.get(index)).getId(), this.topicId, ((TopicDetailsBean.DataBean.ItemsBean) this.items.get(index)).getName());
        }
    }
}
