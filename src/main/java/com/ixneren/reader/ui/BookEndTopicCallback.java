/*
 * Fills the book-end topic switcher from the topic request. The JSON body is parsed into
 * BookEndActivity.TopicItem, and only entries flagged bookEndPosition are kept. The switcher, its
 * title and its divider are then shown with a TopicAdvertAdapter and started. An error, a bad
 * response code, empty data or an empty filtered list hides all three views instead. Taps on an
 * entry go to TopicAdvertClickListener2, which reaches the activity through this callback.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.common.JsonConverter;
import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.ArrayList;
import java.util.List;

class BookEndTopicCallback extends StringCallback {
    final BookEndActivity activity;

    BookEndTopicCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        activity.topicSwitcher.setVisibility(View.GONE);
        activity.topicTitleView.setVisibility(View.GONE);
        activity.topicDividerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String info = response.body();
            // A null response, an empty body or a finishing activity returns without touching the
            // views, so they keep their earlier visibility.
            if (!TextUtils.isEmpty(info) && !activity.isFinishing()) {
                BookEndActivity.TopicItem bookEndTopicItem = JsonConverter.fromJson(info, BookEndActivity.TopicItem.class);
                // Code 0 is the only accepted response code, and a null parse result is handled
                // the same way as a failed response.
                if (bookEndTopicItem == null || bookEndTopicItem.getCode() != 0 || bookEndTopicItem.getData() == null || bookEndTopicItem.getData().size() <= 0) {
                    activity.topicSwitcher.setVisibility(View.GONE);
                    activity.topicTitleView.setVisibility(View.GONE);
                    activity.topicDividerView.setVisibility(View.GONE);
                    return;
                }
                List<TopicAdvert> mBookEndTopicList = new ArrayList<>();
                if (bookEndTopicItem.getData() != null && bookEndTopicItem.getData().size() > 0) {
                    for (TopicAdvert topicNoticeBean : bookEndTopicItem.getData()) {
                        // Null entries and entries without bookEndPosition are dropped. For
                        // example, three entries with only one flagged leave a one-item list.
                        if (topicNoticeBean != null && topicNoticeBean.bookEndPosition) {
                            mBookEndTopicList.add(topicNoticeBean);
                        }
                    }
                }
                if (mBookEndTopicList.size() == 0) {
                    activity.topicSwitcher.setVisibility(View.GONE);
                    activity.topicTitleView.setVisibility(View.GONE);
                    activity.topicDividerView.setVisibility(View.GONE);
                    return;
                }
                activity.topicSwitcher.setVisibility(View.VISIBLE);
                activity.topicTitleView.setVisibility(View.VISIBLE);
                activity.topicDividerView.setVisibility(View.VISIBLE);
                TopicAdvertAdapter mTopicAdapter = new TopicAdvertAdapter(activity, mBookEndTopicList);
                // The click listener gets this callback rather than the activity and reads the
                // activity from its field.
                mTopicAdapter.setOnTopItemClick(new TopicAdvertClickListener2(this));
                activity.topicSwitcher.setAdapter(mTopicAdapter);
                activity.topicSwitcher.start();
            }
        }

    }
}
