package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.TopicListInfo;

/** A tap on a topic card's like count: the card's listener likes or unlikes the topic. */
class ThumbsUpClickListener extends TopicItemClickListener {

    ThumbsUpClickListener(TopicListCommonItem item, TopicListInfo info, int position) {
        super(item, info, position);
    }

    @Override
    public void onClick(View v) {
        if (item.mListener != null) {
            item.mListener.onTopicThumbsUpClick(info, position);
        }
    }
}
