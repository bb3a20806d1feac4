package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.TopicListInfo;

/** A tap on a topic card: the card's listener opens the topic (ThumbsUpClickListener: likes it). */
class TopicItemClickListener implements View.OnClickListener {
    final TopicListCommonItem item;
    final TopicListInfo info;
    final int position;

    TopicItemClickListener(TopicListCommonItem item, TopicListInfo info, int position) {
        this.item = item;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.mListener != null) {
            item.mListener.onItemClick(info, position);
        }
    }
}
