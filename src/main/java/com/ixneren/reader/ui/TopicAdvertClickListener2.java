/*
 * Routes a tap on a book-end topic entry. An empty value does nothing. Type 2 treats the value as
 * a web URL, adds UrlManager's default parameters and opens it in StartNewWebActivity. Any other
 * type builds an opentopicdetail link from the app package name and the value and fires it as an
 * ACTION_VIEW intent.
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

class TopicAdvertClickListener2 implements TopicAdvertAdapter.OnTopItemClickListener {

    final BookEndTopicCallback owner;

    TopicAdvertClickListener2(BookEndTopicCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicAdvertClick(TopicAdvert data) {
        if (TextUtils.isEmpty(data.getValue())) {
            return;
        }
        // The value is checked for emptiness above, so the second check inside this branch always
        // passes.
        if (data.getType() == 2) {
            String url = data.getValue();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(owner.activity, StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getDefaultUrlParams(url));
                owner.activity.startActivity(intent);
            }
        } else {
            StringBuffer url = new StringBuffer();
            url.append("opentopicdetail://").append(GlobalApp.getInstance().getPackageName()).
                    append("/").append(data.getValue()).append("/bookend");
            Uri uri = Uri.parse(url.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            owner.activity.startActivity(intent);
        }
    }
}
