/*
 * Publish button handler for a topic. With no account it shows a toast, and with a bound account
 * it opens TopPublishActivity with the topic's id, user id, name and category. For any other
 * account it shows the bind-mobile dialog.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopListPublishClickListener implements View.OnClickListener {
    final TopListActivity activity;

    TopListPublishClickListener(TopListActivity topListActivity) {
        this.activity = topListActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            ToastUtil.showToast2("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (accountData.isBind()) {
            // The post event is reported only when a topic name is known, but the publish screen
            // opens either way.
            if (!TextUtils.isEmpty(this.activity.topicName)) {
                EventTracker.getInstance().trackTopicEvent("post_click", "topic_name", this.activity.topicName);
            }
            Intent intent = new Intent(this.activity, TopPublishActivity.class);
            // This extra uses realTopicID, while the bind dialog below uses mTopicID.
            intent.putExtra("topicID", this.activity.realTopicID);
            intent.putExtra("userID", this.activity.topicUserId);
            intent.putExtra("topicName", this.activity.topicName);
            intent.putExtra("topicCategory", this.activity.topicCategory);
            this.activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // An account that is not bound gets the bind dialog, built from mTopicID and fixed
            // source values.
            BindMobileNumber.newInstanceWithSource(this.activity.mTopicID, "5001", "1-1", "").show(this.activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
