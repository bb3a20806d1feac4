/*
 * Opens TopicReplyDetailActivity for a tapped comment. It passes the whole CommentBean, its user
 * and its attached books, plus the topic name, id and category read from the hosting
 * TopListActivity.
 */
package com.ixneren.topic;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

class CommentDetailClickListener implements View.OnClickListener {
    final CommentBean commentBean;
    final TopListActivity.TopicListCommentAdapter adapter;

    CommentDetailClickListener(TopListActivity.TopicListCommentAdapter topicListCommentAdapter, CommentBean commentBean) {
        this.adapter = topicListCommentAdapter;
        this.commentBean = commentBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, TopicReplyDetailActivity.class);
        intent.putExtra("commentId", this.commentBean);
        // The adapter's context must be a TopListActivity, or these casts throw
        // ClassCastException.
        intent.putExtra("topicCategory", ((TopListActivity) this.adapter.context).topicCategory);
        intent.putExtra("commentUser", this.commentBean.getUser());
        // The cast sends the books list as a Serializable extra, and a list whose runtime type is
        // not Serializable fails here with ClassCastException.
        intent.putExtra("books", (Serializable) this.commentBean.getBooks());
        intent.putExtra("topicName", ((TopListActivity) this.adapter.context).topicName);
        intent.putExtra("topicID", ((TopListActivity) this.adapter.context).realTopicID);
        this.adapter.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
