/*
 * Click handler for one row of the move-shelf adapter. It looks up the row's item in the adapter's
 * data list by the stored position. It then passes the view, item and position to the adapter's
 * item listener, if one is set.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MoveShelfBookClickListener implements View.OnClickListener {
  final MoveShelfBookDialog.MoveShelfBookAdapter adapter;
  final int position;

  MoveShelfBookClickListener(MoveShelfBookDialog.MoveShelfBookAdapter adapter,int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (adapter.mListener != null) {
      // The position is fixed at construction, but the list is read at click time, so the item
      // returned depends on dataList as it is when the tap happens.
      adapter.mListener.onItemClick(v, adapter.dataList.get(position), position);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
