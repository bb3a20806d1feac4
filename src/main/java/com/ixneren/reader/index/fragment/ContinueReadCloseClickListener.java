/*
 * Close handler for the continue-reading pop-up in CompetitiveAllFragment.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.reader.util.EventTracker;

class ContinueReadCloseClickListener implements View.OnClickListener {

    final LastReadBookInfo bookInfo;
    final CompetitiveAllFragment fragment;
    ContinueReadCloseClickListener(CompetitiveAllFragment fragment, LastReadBookInfo bookInfo) {
        this.fragment = fragment;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View v) {
        // It hides the pop-up and sends the same event name and book fields as the read handler,
        // but with a different action label.
        fragment.hideContinueReadPop();
        EventTracker.getInstance().trackContinueReadClick("continueread_tost_click",
                bookInfo.getBookId(), bookInfo.getBookName(),
                bookInfo.getLastReadChapterIndex(), bookInfo.getLastReadChapterId(),
                "关闭", "精品页");
    }
}
