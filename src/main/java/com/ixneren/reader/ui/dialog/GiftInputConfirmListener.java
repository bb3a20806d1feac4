/*
 * Handles the confirm tap of the gift-count dialog. It parses the typed count and shows a toast
 * and stops if the count is zero or less. Otherwise it hides the keyboard and passes the count to
 * the dialog's listener.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GiftInputConfirmListener implements View.OnClickListener {
  final GiftInputCountDialog dialog;

  GiftInputConfirmListener(GiftInputCountDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {

    int giftCount = Integer.parseInt(dialog.countInput.getText().toString());
    if (giftCount <= 0) {
      ToastUtil.showToast2("赠送数量不可为0");
      // The tap is reported before the early return, so it is tracked on both the rejected and the
      // accepted path.
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    // If no listener is set, a valid count goes nowhere and the keyboard stays open.
    if (dialog.listener != null) {
      com.ixneren.readerapi.utils.NetworkUtils.hideSoftInput(dialog.getContext(), dialog.countInput);
      dialog.listener.onInputCount(giftCount);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
