/*
 * Handles the "view all" action in the user center. It tracks the click, then opens
 * UserCenterMoreActivity with the target user id, the isMySelf flag as "1" or "0", the header URL
 * and the nick name.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.util.EventTracker;

class UserCenterMoreClickListener implements UserCenterActivity.BookDetailMoreItem.OnMoreClickListener {
    final UserCenterActivity activity;

    UserCenterMoreClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreClick() {
        EventTracker.getInstance().trackClick("center_page_button_click", activity.isMySelf, "查看全部");
        Intent intent = new Intent(activity, UserCenterMoreActivity.class);
        intent.putExtra("userid", activity.targetUserId);
        intent.putExtra("isMySelf", activity.isMySelf ? "1" : "0");
        intent.putExtra("head", activity.headerUrl);
        intent.putExtra("username", activity.nickName);
        activity.startActivity(intent);
    }
}
