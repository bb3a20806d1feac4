/*
 * Opens the detail page for the stored recommended book through BookDetailLauncher, using the
 * popup's context, the book's id, name and author, and a fixed source label. It then calls
 * popup.g(). This handler performs no login check and does not need the popup's listener.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReadExitBookClickListener implements View.OnClickListener {

  final ReadExitRecommendPopup popup;
  final BillBoardBookInfo bookInfo;

  ReadExitBookClickListener(ReadExitRecommendPopup popup, BillBoardBookInfo bookInfo) {
    this.popup = popup;
    this.bookInfo = bookInfo;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    BookDetailLauncher.launch(popup.context, this.bookInfo.getBookid(), this.bookInfo.getNewBookName(),this.bookInfo.getAuthorName(), "退出阅读器弹窗");
    popup.g();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
