/*
 * Shows a centered popup with two buttons and reports the user's choice as a boolean to a
 * PermissionListener. Two option rows are visible only on Android versions below API 29. Views are
 * looked up in initViews, which runs from the v() override after super.v().
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionGetPopup extends CenterPopupView implements View.OnClickListener {

    private TextView okButton;
    private TextView cancelButton;
    private TextView optionOne;
    private TextView optionTwo;
    private PermissionListener listener;

    public PermissionGetPopup(@NonNull Context context, PermissionListener listener) {
        super(context);
        this.listener = listener;
    }

    private void initViews() {
        optionOne = findViewById(R.id.option_one);
        optionTwo = findViewById(R.id.option_two);
        // API 29 and above hide both option rows. Lower versions show them.
        if (Build.VERSION.SDK_INT < 29) {
            optionOne.setVisibility(View.VISIBLE);
            optionTwo.setVisibility(View.VISIBLE);
        }else{
            optionOne.setVisibility(View.GONE);
            optionTwo.setVisibility(View.GONE);
        }
        okButton = findViewById(R.id.tv_discoin_well);
        cancelButton = findViewById(R.id.tv_discoin_bad);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void j() {
        super.j();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // g() is called before anything else, whether or not a listener is set.
        g();
        // Without a listener the click is still tracked, but no result is reported.
        if (listener == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // tv_discoin_bad reports true and tv_discoin_well reports false. Any other view id reports
        // nothing.
        switch (v.getId()){
            case R.id.tv_discoin_bad:
                listener.onResult(true);
                break;
            case R.id.tv_discoin_well:
                listener.onResult(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void v() {
        // initViews must follow super.v(), because it is the first place the popup's views are
        // looked up.
        super.v();
        initViews();
        onInitExtra();
    }

    private void onInitExtra() {
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popwindow_discoin;
    }

    public interface PermissionListener {
        void onResult (boolean finish);
    }

}
