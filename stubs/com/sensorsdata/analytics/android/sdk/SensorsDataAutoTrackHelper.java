// Stands in for the Sensors Data analytics SDK's auto-track helper: each call is only recorded
// in the log; nothing is sent anywhere.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {

    private static final String TAG = "SensorsStandIn";

    public static void trackViewOnClick(View view) {
        Log.d(TAG, "click " + (view == null ? "null" : view.getClass().getSimpleName() + "#" + view.getId()));
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        Log.d(TAG, "dialog click " + which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        Log.d(TAG, "list click " + position);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        Log.d(TAG, "radio check " + checkedId);
    }

    /** Records a WebView loadData; the caller has already loaded the data itself. */
    public static void loadData2(WebView view, String data, String mimeType, String encoding) {
        Log.d(TAG, "webview loadData " + mimeType);
    }
}
