package com.ixneren.reader.search;

import com.ixneren.topic.TopListActivity;
import android.content.Intent;
import android.view.View;

import com.ixneren.reader.index.entity.TopicInfo;

/** A topic of a search board: opens the topic page (TopListActivity, named so as not to tie the board to the topic screens). */
class TopicClickListener implements View.OnClickListener {
    private final SearchTopicAdapter.TopicViewHolder holder;
    private final TopicInfo topic;

    TopicClickListener(SearchTopicAdapter.TopicViewHolder holder, TopicInfo topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.context, TopListActivity.class);
        intent.putExtra("topicID", topic.getTopicId());
        holder.context.startActivity(intent);
    }
}
