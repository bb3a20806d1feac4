package com.ixneren.readerapi.comment;

import android.view.View;

import com.ixneren.readerapi.comment.view.RatingAdapter;

/** A score tapped in the comment dialog is marked and kept as the rating handed back. */
class DialogRatingListener implements RatingAdapter.OnItemClickListener {

    final CommentDialogFragment fragment;

    DialogRatingListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        fragment.keepPosition = true;
        fragment.ratingAdapter.setClickPosition(position, true);
    }
}
