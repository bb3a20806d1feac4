/*
 * Click handler in TopicMainSquareFragment that opens TopicUserPostActivity.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.TopicUserPostActivity;

class TopicMainPostClickListener implements View.OnClickListener {
    final TopicMainSquareFragment host;

    TopicMainPostClickListener(TopicMainSquareFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The host's activity is the intent context, and a fixed label goes in the lastPage extra.
        Intent intent = new Intent(host.getActivity(), TopicUserPostActivity.class);
        intent.putExtra("lastPage", "话题广场轮播图");
        host.startActivity(intent);
    }
}
