/*
 * Click handler for one topic row in the user's topic list. For list type 2 it acts on the topic's
 * state: state 3 opens TopicUserPostActivity with the bean attached, states 1 and 4 show a toast,
 * and any other state does nothing. For any other type, a topic with a positive id opens its
 * detail page through a VIEW intent, while a missing or non-positive id shows an error toast.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.ui.TopicUserPostActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TopicUserCenterItemClickListener implements View.OnClickListener {
    final TopicUserCenterListFragment.BookCommentListItem item;
    final TopicSquareBean bean;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.item.type == 2) {
            if (this.bean.getTopicState() == 3) {
                Intent intent = new Intent(this.item.getContext(), TopicUserPostActivity.class);
                intent.putExtra("TopicSquareBean", this.bean);
                this.item.getContext().startActivity(intent);
            } else if (this.bean.getTopicState() == 1 || this.bean.getTopicState() == 4) {
                ToastUtil.showToast2("话题审核中，不可点击修改");
            }
        }
        else if (this.bean.getId() != null && this.bean.getId() > 0) {
            Uri uri = Uri.parse("opentopicdetail://" + GlobalApp.getInstance().getPackageName() + "/" + this.bean.getId() + "/topicsquare");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            this.item.context.startActivity(intent);
            EventTracker.getInstance().trackTopicClick("topic_click", this.bean.getTopicName(), this.item.page);
        } else {
            ToastUtil.showToast2("不知道发什么了什么~~~一会在试试吧");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    TopicUserCenterItemClickListener(TopicUserCenterListFragment.BookCommentListItem bookCommentListItem, TopicSquareBean topicSquareBean) {
        this.item = bookCommentListItem;
        this.bean = topicSquareBean;
    }

}
