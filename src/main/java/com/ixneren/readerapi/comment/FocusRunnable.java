package com.ixneren.readerapi.comment;

/** After the publish screen gains focus: shows the panel. */
class FocusRunnable implements Runnable {
    final BookCommentPublishActivity activity;

    FocusRunnable(BookCommentPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.doShow();
        }
    }
}
