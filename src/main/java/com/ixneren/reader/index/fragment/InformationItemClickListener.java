/*
 * Opens the book detail page when an information-flow item is tapped. It then logs a
 * recommended-position click built from a throwaway ShelfBook holding the item's name, id, author
 * and status. Tracking errors are caught and printed, and the auto-track helper runs last.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.InformationEnity;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InformationItemClickListener implements View.OnClickListener {
    final InformationFlowFragment.InformationAdapter adapter;
    final InformationEnity.DataBean bean;

    InformationItemClickListener(InformationFlowFragment.InformationAdapter adapter, InformationEnity.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BookDetailLauncher.openBookDetail(adapter.fragment.getActivity(), bean.getBookId(), adapter.fragment.tagName);
        // The detail page opens before tracking, so an exception while building the tracking book
        // does not block navigation.
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bean.getBookName());
            shelfBook.setBookId(bean.getBookId());
            shelfBook.setAuthorName(bean.getAuthorName());
            shelfBook.setStatus(bean.getBookStatus());
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", "", "", adapter.fragment.tagName, adapter.fragment.tagName, "TOREAD");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
