/*
 * Click handler in TopicSquareListFragment that opens TopicUserPostActivity.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.TopicUserPostActivity;
import com.ixneren.reader.util.EventTracker;

class TopicSquarePostClickListener implements View.OnClickListener {
    final TopicSquareListFragment host;

    TopicSquarePostClickListener(TopicSquareListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(host.getActivity(), TopicUserPostActivity.class);
        // The host's page value is passed as the lastPage extra.
        intent.putExtra("lastPage", host.page);
        host.startActivity(intent);
        // The click is tracked after the activity has been started.
        EventTracker.getInstance().trackClick("topic_yard_click", "用户话题", "发起pk话题");
    }
}
