package com.ixneren.reader.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

/**
 * The search screen (being filled in).
 */
public class SearchActivity extends AnalyticsSupportedActivity {

    public static final String EXTRA_FROM = "from";

    public static Intent newIntent(Context context, String channel) {
        return createIntent(context, channel);
    }

    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageId() {
        return "search_page";
    }
}
