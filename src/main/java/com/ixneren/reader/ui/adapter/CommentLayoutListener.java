/*
 * Runs once after a comment's text is laid out and shows the "more" view only when the last line
 * is ellipsized. The check uses the measured layout, so it follows the actual width and font
 * rather than the text length.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/** Once a comment's text is laid out: the "more" button shows when the text is cut off. */
class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterCommentAdapter adapter;
    final TextView content;
    final TextView more;

    CommentLayoutListener(UserCenterCommentAdapter adapter, TextView content, TextView more) {
        this.adapter = adapter;
        this.content = content;
        this.more = more;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the check runs once; otherwise every later layout pass
        // of the tree would run it again.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // A missing layout or zero lines counts as not cut, so "more" is hidden.
        boolean cut = content.getLayout() != null && content.getLineCount() > 0
                && content.getLayout().getEllipsisCount(content.getLineCount() - 1) > 0;
        more.setVisibility(cut ? View.VISIBLE : View.GONE);
    }
}
