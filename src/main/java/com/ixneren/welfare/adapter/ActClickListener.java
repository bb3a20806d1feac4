/*
 * Handles a tap on an activity tile and first tracks a click event under the activity's name. Type
 * 1 starts a reward video through the adapter unless no tries remain. Type 2 builds a URL and
 * opens it in StartNewWebActivity with the adapter's context. Any other type does nothing after
 * tracking.
 */
package com.ixneren.welfare.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.welfare.entity.WelfAreActBean;

class ActClickListener implements View.OnClickListener {

    final ActAdapter.ActViewHolder holder;
    final WelfAreActBean.DataBean.WelfareActivitiesBean bean;
    final int position;
    final ActAdapter adapter;

    ActClickListener(ActAdapter.ActViewHolder holder, WelfAreActBean.DataBean.WelfareActivitiesBean bean, int position, ActAdapter adapter) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        EventTracker.getInstance().track("welfare_click",bean.getName());
        int type = bean.getType();
        // type 1: reward video, type 2: web link
        if (type == 1) {
            // A remaining count of zero or less shows a toast and starts no video.
            if (bean.getResidueNum() <= 0) {
                ToastUtil.showToast2("今日次数已用完");
                return;
            }
            adapter.startRewardVideo(position,bean.getId(),bean.getAdPlace());
        } else if (type == 2) {
            String url = bean.getLinkAddress();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String linkURL = "";
            // Links containing "device=android" get the deviceId parameter, links starting with
            // "cx/little_game" are parsed into '@'-separated parts, and every other link goes
            // through UrlManager.getUrlForMoreParams.
            if (url.contains("device=android")) {
                linkURL = adapter.getDeviceID(url);
            } else if (url.startsWith("cx/little_game")) {
                String game_id = "";
                String user_name = "";
                String token = "";
                // Parts 1 to 3 after splitting on '@' are the game id, user name and token. With
                // fewer parts the split throws inside the try and the later values stay empty, so
                // "cx/little_game@42" gives game id "42" with an empty name and token.
                if (url.contains("@")) {
                    try {
                        game_id  =  url.split("@")[1];
                        user_name = url.split("@")[2];
                        token = url.split("@")[3];
                    } catch (Exception e) {
                    }
                }
                linkURL = UrlManager.getLittleGame(game_id,user_name,token);
            } else {
                linkURL = UrlManager.getUrlForMoreParams(url);
            }
            Intent intent = new Intent(adapter.context,StartNewWebActivity.class);

            intent.putExtra("url", linkURL);
            adapter.context.startActivity(intent);
        }

    }
}
