/*
 * Confirm handler for the version-update dialog. It dismisses the dialog and records a tracking
 * event. If NetworkUtils.isLoggedIn is true and the version info has a non-empty URL, it asks the
 * dialog's frame activity to download the APK from that URL. If isLoggedIn is false, it shows the
 * network-error toast instead.
 */
package com.ixneren.reader.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VersionUpdateConfirmListener implements View.OnClickListener {

  final VersionUpdateDialog dialog;

  VersionUpdateConfirmListener(VersionUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Dismissal comes first, so the dialog closes whether or not a download starts.
    dialog.dismiss();
    EventTracker.getInstance().track("2001", "1-117");
    if (NetworkUtils.isLoggedIn()) {
      if (!NetworkUtils.isLoggedIn()){//网络检查
        ToastUtil.showToast(R.string.network_tip_toast_text);
      } else if (!TextUtils.isEmpty(dialog.versionInfo.getUrl())) {
        dialog.getFrameActivity().downloadApk(dialog.versionInfo.getUrl());
      }
    } else {
      ToastUtil.showToast(R.string.net_error_toast_tip);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
