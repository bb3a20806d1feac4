/*
 * Handles the book-detail title bar: the left button closes the page, and right button 0 opens the
 * share screen for the current book.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.reader.R;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookDetailTitleBarListener extends TitleBarView.TitleBarListener {
    final BookDetailActivity activity;

    BookDetailTitleBarListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int index) {
        if (index == 0) {
            // Sharing is refused with a toast while tvNotBook is visible (0 is View.VISIBLE).
            if (activity.tvNotBook != null && activity.tvNotBook.getVisibility() == 0) {
                ToastUtil.showToast2("该图书已下架,不能分享该图书！");
                return;
            }
            // The share screen opens only when both the book name and the book id are non-empty;
            // otherwise the tap is ignored without any message.
            if (!(TextUtils.isEmpty(activity.mBook.getName()) || TextUtils.isEmpty(activity.mBook.getBookId()))) {
                EventTracker.getInstance().trackBookEvent(activity.mBookId, "2200", "1-2");
                Intent cloneIntent = new Intent(new Intent(activity, SocialShareActivity.class));
                cloneIntent.putExtra("share", "bookDetail");
                cloneIntent.putExtra("content_value", activity.cloneShareEntry());
                activity.startActivity(cloneIntent);
                // The incoming screen uses status_bar_show and the outgoing one uses no_anim.
                activity.overridePendingTransition(R.anim.status_bar_show, R.anim.no_anim);
            }
        }
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
