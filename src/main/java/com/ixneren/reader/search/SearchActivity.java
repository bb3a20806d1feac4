package com.ixneren.reader.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

/**
 * The search screen: a keyword box over one list that shows hot words, history and boards, and
 * then the results of a search.
 */
public class SearchActivity extends AnalyticsSupportedActivity {

    /** Where the search was opened from (channel or page name). */
    public static final String EXTRA_FROM = "from";

    private String from;

    /** Opens the search screen from a store channel. */
    public static Intent newIntent(Context context, String channel) {
        return createIntent(context, channel);
    }

    /** Opens the search screen from a page. */
    public static Intent createIntent(Context context, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra(EXTRA_FROM);
    }

    @Override
    public String getPageId() {
        return "search_page";
    }
}
