/*
 * Stores the second extra field in str2View2 and recomputes canSend, which needs this text plus
 * the stored title, content and first-field strings to be non-empty.
 */
package com.ixneren.reader.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixneren.reader.R;

class TopicSecondFieldWatcher implements TextWatcher {
    final TopicUserPostActivity activity;

    TopicSecondFieldWatcher(TopicUserPostActivity activity) {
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
        activity.str2View2 = s.toString();
        // Posting stays disabled while any one of the four is empty, and the right label colour is
        // reset to match canSend on every edit.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.strTitle)
                &&  !TextUtils.isEmpty(activity.strContent)
                &&  !TextUtils.isEmpty(activity.strView1)
                        ) {
            activity.canSend=true;
            activity.titleView.setRightText("发布", R.color.color_8F6245);
        } else {
            activity.canSend=false;
            activity.titleView.setRightText("发布", R.color.color_FFCE99);
        }
    }
}
