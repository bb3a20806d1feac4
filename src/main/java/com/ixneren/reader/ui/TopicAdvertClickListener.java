/*
 * Handles taps on topic adverts on the book detail page. An advert with an empty value does
 * nothing. Type 2 opens its value as a URL in the in-app web activity, and any other type opens
 * the topic detail page through a deep link.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;

class TopicAdvertClickListener implements TopicAdvertAdapter.OnAdvertClickListener {
    final BookDetailActivity.TopicListItem item;

    TopicAdvertClickListener(BookDetailActivity.TopicListItem topicListItem) {
        this.item = topicListItem;
    }

    @Override
    public void onAdvertClick(TopicAdvert topicAdvert) {
        if (!TextUtils.isEmpty(topicAdvert.getValue())) {
            // getType must not be null here, since intValue is called on it.
            if (topicAdvert.getType().intValue() == 2) {
                String value = topicAdvert.getValue();
                if (!TextUtils.isEmpty(value)) {
                    Intent intent = new Intent(this.item.getContext(), StartNewWebActivity.class);
                    intent.putExtra("url", UrlManager.getDefaultUrlParams(value));
                    this.item.getContext().startActivity(intent);
                    return;
                }
                return;
            }
            Uri uri = Uri.parse("opentopicdetail://" + GlobalApp.getInstance().getPackageName() + "/" + topicAdvert.getValue() + "/bookDetail");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            this.item.getContext().startActivity(intent);
        }
    }
}
