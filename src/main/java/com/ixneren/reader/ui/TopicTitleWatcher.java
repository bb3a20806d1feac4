/*
 * Stores the post title in strTitle on every edit and recomputes canSend, enabling posting only
 * when title, content and both extra fields are all non-empty.
 */
package com.ixneren.reader.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class TopicTitleWatcher implements TextWatcher {
    final TopicUserPostActivity activity;

    TopicTitleWatcher(TopicUserPostActivity activity) {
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
        activity.strTitle = s.toString();
        // A title of only spaces still counts as filled, since only length and emptiness are
        // checked.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.strContent)
                &&  !TextUtils.isEmpty(activity.strView1)
                &&  !TextUtils.isEmpty(activity.str2View2)
                ) {
            activity.canSend=true;
            activity.titleView.setRightText("发布", R.color.color_8F6245);
        } else {
            activity.canSend=false;
            activity.titleView.setRightText("发布", R.color.color_FFCE99);
        }
    }
}
