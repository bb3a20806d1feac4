/*
 * Shows a popup with one text view whose content comes from the string stored by
 * setPermissionsValue. The view is looked up in initViews, which runs from v(), and it is filled
 * in y() through updatePermissionsText. So v() must have run before y(), or contentView is still
 * null. onClick only forwards to the tracking helper, because no view here registers this class as
 * its listener.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionsPopup extends CenterPopupView implements View.OnClickListener {
    private TextView contentView;
    private String permissionsText;

    public PermissionsPopup(Context context) {
        super(context);
    }

    public void setPermissionsValue(String text) {
        // The text is only stored here, so it appears on the next y() and not at once.
        permissionsText = text;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();

        initViews();
    }

    @Override
    protected void y() {
        super.y();

        updatePermissionsText();
    }

    private void initViews() {
        contentView = (TextView) findViewById(2131298153);
    }

    private void updatePermissionsText() {
        contentView.setText(permissionsText);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131492981;
    }
}
