package com.ixneren.reader.ui;

import android.view.View;

/**
 * Tapping the guide's dimmed mask hides it, uncovering the page.
 */
class GuideMaskClickListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    GuideMaskClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
