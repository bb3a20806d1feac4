/*
 * Shows a two-button confirmation popup. Both buttons call g(), but only the confirm button then
 * calls the listener's onConfirm, so a caller learns about confirmation and not about
 * cancellation. The listener is read when the click happens, so it can be set any time before
 * then. initViews runs from v() after super.v(), and t() returns the night-mode flag.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationClosePopup extends CenterPopupView implements View.OnClickListener {
    public interface OnNotificationCloseListener {
        void onConfirm();
    }

    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Optional: when it is null, a confirm click only calls g(), the same as cancel.
     */
    private OnNotificationCloseListener listener;

    public NotificationClosePopup(Context context) {
        super(context);
    }

    public void setOnNotificationCloseListener(OnNotificationCloseListener listener) {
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
        cancelButton = (TextView) findViewById(2131299022);
        confirmButton = (TextView) findViewById(2131299023);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131299022:
                g();
                break;

            case 2131299023:
                // g() is called first, so onConfirm runs only after that call has returned.
                g();

                if (listener != null) {
                    listener.onConfirm();
                }

                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493499;
    }
}
