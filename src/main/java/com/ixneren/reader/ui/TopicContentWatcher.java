/*
 * Keeps the post form's content text in the activity and recomputes whether posting is allowed.
 * canSend is true only when content, title and both extra fields are non-empty. The right label
 * takes the darker colour when enabled and the lighter one otherwise.
 */
package com.ixneren.reader.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class TopicContentWatcher implements TextWatcher {
    final TopicUserPostActivity activity;

    TopicContentWatcher(TopicUserPostActivity activity) {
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
        activity.strContent = s.toString();
        if (s.length() > 0 && !TextUtils.isEmpty(activity.strTitle)
                &&  !TextUtils.isEmpty(activity.strView1)
                &&  !TextUtils.isEmpty(activity.str2View2)
                ) {
            activity.canSend=true;
            activity.titleView.setRightText("发布", R.color.color_8F6245);
        } else {
            activity.canSend=false;
            activity.titleView.setRightText("发布", R.color.color_FFCE99);
        }
        // The counter shows current length against 200, e.g. 57 characters read "57/200".
        activity.tvCountView.setText(s.length()+"/200");
    }
}
