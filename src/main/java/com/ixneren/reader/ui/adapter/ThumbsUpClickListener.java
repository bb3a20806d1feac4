package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.TopicListInfo;

/** A tap on a topic card's like count: the card's listener likes or unlikes the topic. */
class ThumbsUpClickListener implements View.OnClickListener {
    private final TopicListCommonItem item;
    private final TopicListInfo info;
    private final int position;

    ThumbsUpClickListener(TopicListCommonItem item, TopicListInfo info, int position) {
        this.item = item;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (item.mListener != null) {
            item.mListener.onTopicThumbsUpClick(info, position);
        }
    }
}
