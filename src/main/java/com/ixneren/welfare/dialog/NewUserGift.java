/*
 * Shows a popup with two clickable images, both wired to this class in initViews. The close image
 * only calls g(). The envelope image logs an "envelope_click" event, passes true to the listener
 * given at construction, and then calls g(). initViews runs from v() after super.v(), and t()
 * returns the night-mode flag from SettingsManager.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewUserGift extends CenterPopupView implements View.OnClickListener {
    public interface OnEnvelopeClickListener {
        void onEnvelopeOpened(boolean isOpened);
    }

    private ImageView closeButton;
    /**
     * Must not be null, because the envelope click calls it without a check.
     */
    private OnEnvelopeClickListener listener;

    public NewUserGift(Context context, OnEnvelopeClickListener listener) {
        super(context);
        this.listener = listener;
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

    private void initViews() {
        closeButton = (ImageView) findViewById(2131296630);
        closeButton.setOnClickListener(this);

        ((ImageView) findViewById(2131296989)).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // These ids must match the ones passed to findViewById in initViews, since only those two
        // views get this click listener.
        switch (v.getId()) {
            case 2131296630:
                g();

                break;

            case 2131296989:
                EventTracker.getInstance().track("envelope_click");
                listener.onEnvelopeOpened(true);
                g();

                break;

            default:
                break;
        }
        // Runs after the switch for every click, including ids that no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493573;
    }
}
