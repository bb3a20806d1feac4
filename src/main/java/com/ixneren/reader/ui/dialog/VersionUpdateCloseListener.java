/*
 * Close-button handler for the version-update dialog. When the version info's type is 2 and a
 * listener is set, it calls onUpdate before dismissing; in every other case it only dismisses.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VersionUpdateCloseListener implements View.OnClickListener {
  final VersionUpdateDialog dialog;

  VersionUpdateCloseListener(VersionUpdateDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (dialog.versionInfo.getType() == 2&&dialog.listener != null) {
      dialog.listener.onUpdate();
    }
    dialog.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
