/*
 * Opens one month's must-read board history. instance packs the side, month and source into the
 * intent extras. onCreate reads the side and month back, sets up the back-button title bar and,
 * only on a fresh start, adds a MustReadBookFragment to the container. That fragment is given
 * history mode, the side and the month as its arguments.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixneren.reader.R;
import com.ixneren.reader.index.fragment.MustReadBookFragment;
import com.ixneren.reader.ui.view.widget.TitleBarView;

/**
 * The must-read board of one side (1 boy, 2 girl) for a month, opened from "历届" on the
 * must-read page: its book list is loaded by MustReadBookFragment in its history mode.
 */
public class MustReadBoardHistoryActivity extends AnalyticsSupportedActivity {

    /**
     * These keys are shared by instance and onCreate, so a key changed on one side only makes
     * onCreate read its default.
     */
    private static final String EXTRA_TYPE = "must_read_history_type";
    private static final String EXTRA_MONTH = "must_read_history_month";
    private static final String EXTRA_FROM = "must_read_history_from";

    public static Intent instance(Context context, int type, String month, String from) {
        Intent intent = new Intent(context, MustReadBoardHistoryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MONTH, month);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    public String getPageId() {
        return "MustReadBoardHistoryActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must_read_history);
        // A missing type extra falls back to 1, and a missing month comes back null and is passed
        // to the fragment as null.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        String month = getIntent().getStringExtra(EXTRA_MONTH);
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.must_read_history_title));
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new MustReadHistoryTitleBarListener(this));
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // adding one here again would stack a second list in the same container.
        if (savedInstanceState == null) {
            MustReadBookFragment fragment = new MustReadBookFragment();
            Bundle args = new Bundle();
            args.putInt(MustReadBookFragment.MUST_READ_BOARD_FROM_TYPE, MustReadBookFragment.FROM_HISTORY);
            args.putInt(MustReadBookFragment.MUST_READ_BOARD_TYPE, type);
            args.putString(MustReadBookFragment.MUST_READ_BOARD_MONTH, month);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.must_read_history_container, fragment).commit();
        }
    }
}
