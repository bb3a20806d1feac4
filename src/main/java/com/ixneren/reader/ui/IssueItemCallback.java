/*
 * Gets item click and item selection events from the issue list adapter for an IssueListActivity.
 * Both handlers are empty and ignore their arguments.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.index.entity.IssueAnswerInfo;
import com.ixneren.reader.ui.adapter.IssueAdapter;

class IssueItemCallback implements IssueAdapter.OnIssueItemListener {
    final IssueListActivity activity;

    IssueItemCallback(IssueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, IssueAnswerInfo info, int position) {

    }

    @Override
    public void onItemSelected(int position) {

    }
}
