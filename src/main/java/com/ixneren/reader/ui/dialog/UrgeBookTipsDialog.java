/*
 * A bottom popup showing the urge-book tip layout. Its override of v() wires the close text so
 * that a click calls g(). Its override of t() returns the current night-mode setting from
 * SettingsManager, and its override of x() only calls the superclass.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UrgeBookTipsDialog extends BottomPopupView implements View.OnClickListener {

    private TextView closeButton;

    public UrgeBookTipsDialog(Context context) {
        super(context);
    }

    private void initViews(){
        closeButton = findViewById(R.id.urge_book_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shelf_urge_book_tip;
    }

    @Override
    protected void x() {
        super.x();
    }


    @Override
    protected boolean t() {
        // Read each time it is called, so the current night-mode setting is used rather than one
        // cached at construction.
        return SettingsManager.getInstance().isNightMode();
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close text has a click listener, so this check always matches for clicks that
        // reach here.
        if (v.getId() == R.id.urge_book_close){
            g();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
