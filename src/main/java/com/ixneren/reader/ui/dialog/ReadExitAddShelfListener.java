/*
 * Click handler for a recommended book in the exit-reading popup. When NetworkUtils.isLoggedIn
 * returns false, it shows the network-error toast and stops. Otherwise it passes the stored book
 * to the popup's listener and then calls popup.g(). With no listener set, the tap is only tracked.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReadExitAddShelfListener implements View.OnClickListener {
  final ReadExitRecommendPopup popup;
  final BillBoardBookInfo bookInfo;

  ReadExitAddShelfListener(ReadExitRecommendPopup popup, BillBoardBookInfo bookInfo) {
    this.popup = popup;
    this.bookInfo = bookInfo;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (!NetworkUtils.isLoggedIn()){
      ToastUtil.showToast(R.string.net_error_toast_tip);
      // The tap is tracked before the early return as well, so the rejected path is recorded too.
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }

    if (popup.listener != null) {
      popup.listener.onBookClick(this.bookInfo);
      popup.g();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
