/*
 * Turns a stretch of text in the user-trust dialog into a link. A tap opens StartNewWebActivity on
 * the children-policy page, whose address is built from the main H5 base URL. The text is drawn in
 * the primary color with no underline. Both the click and the draw read the dialog's activity, so
 * that activity must be available whenever the span is clicked or drawn.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChildrenPolicySpan extends ClickableSpan {
  final UserTrustDialog dialog;

  ChildrenPolicySpan(UserTrustDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    Intent intent = new Intent(dialog.getActivity(), StartNewWebActivity.class);
    intent.putExtra("url",UrlManager.getUrlForMoreParams(UrlManager.getmMainH5Url()+ "/childrenPolicy"));
    intent.putExtra("web_refresh_flag",111);
    dialog.getActivity().startActivity(intent);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(dialog.getActivity().getResources().getColor(R.color.colorPrimary));
    // ClickableSpan underlines its text by default, so turning the underline off here is what
    // makes the link look like plain colored text.
    ds.setUnderlineText(false);
  }
}
