/*
 * Opens a topic's detail screen from a topic square list item. It fires a VIEW intent on an
 * opentopicdetail URI built from the app package, the topic id and the item's page, then logs the
 * topic click. Items whose id is null or not positive get a toast instead.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicClickListener implements View.OnClickListener {
    final TopicSquareListFragment.BookCommentListItem item;
    final TopicSquareBean bean;

    TopicClickListener(TopicSquareListFragment.BookCommentListItem item, TopicSquareBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The null check must come first because getId returns a boxed value, and unboxing null in
        // the comparison would throw.
        if (bean.getId() != null && bean.getId() > 0) {
            Uri uri = Uri.parse("opentopicdetail://" + GlobalApp.getInstance().getPackageName() + "/" + bean.getId() + "/" + item.page);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            item.context.startActivity(intent);
            EventTracker.getInstance().trackTopicClick("topic_click", bean.getTopicName(), item.page);
        } else {
            ToastUtil.showToast2("不知道发什么了什么~~~一会在试试吧");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
