/*
 * Keeps BookCommentPublishActivity's publish controls in step with its text field. After each
 * change, the publish button is enabled only when there is text, the rating container switches
 * between selected and plain backgrounds, and the counter shows the length over 200, such as
 * 37/200.
 */
package com.ixneren.readerapi.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class CommentTextWatcher implements TextWatcher {

    final BookCommentPublishActivity activity;

    CommentTextWatcher(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.publishButton.setEnabled(true);
            activity.ratingContainer.setBackgroundResource(R.drawable.shape_rating_text_bg_selected);
        } else {
            activity.publishButton.setEnabled(false);
            activity.ratingContainer.setBackgroundResource(R.drawable.shape_rating_text_bg);
        }
        activity.wordCountView.setText(s.length() + "/200");
    }
}
