package com.ixneren.reader.readercomment.adapter;

import android.view.View;

/** A tap on the list footer goes to the host's MoreItemClickListener. */
class MoreItemViewClickListener implements View.OnClickListener {
    final ReaderListMoreItem item;

    MoreItemViewClickListener(ReaderListMoreItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.moreListener != null) {
            item.moreListener.onMoreClicked();
        }
    }
}
