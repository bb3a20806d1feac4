package com.ixneren.readerapi.comment;

import android.view.View;

import com.ixneren.readerapi.comment.view.RatingAdapter;

/** A score tapped in the publish panel: becomes the comment's rating (position + 1) and is marked. */
class RatingClickListener implements RatingAdapter.OnItemClickListener {
    final BookCommentPublishActivity activity;
    final RatingAdapter adapter;

    RatingClickListener(BookCommentPublishActivity activity, RatingAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        activity.rating = position + 1;
        adapter.setClickPosition(position, true);
    }
}
