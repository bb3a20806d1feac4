/*
 * Exit confirmation dialog that shows an ad view alongside a fixed title and fixed button texts,
 * and reports the user's choice to an ExitListener. Both buttons dismiss first and then notify the
 * listener. Only the confirm button also sends a tracking event with its label. The ad view is
 * handed both buttons, and in night mode the content background is replaced.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneren.ads.view.AppExitDialogAppView;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppExitWithAdDialog extends BaseDialog implements View.OnClickListener {

    private ExitListener listener;
    private Button confirmButton;
    private Button cancelButton;
    private View contentView;
    private AppExitDialogAppView adView;

    /**
     * The listener is set directly on the new instance rather than being passed in an arguments
     * bundle.
     */
    public static AppExitWithAdDialog newInstance(String title, String message, String confirmText, String cancelText, int flag, int tab, ExitListener listener, boolean isNight, String quickPlaceid) {
        AppExitWithAdDialog exitDialog = new AppExitWithAdDialog();
        new Bundle();
        exitDialog.setExitListener(listener);
        return exitDialog;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296501:
                // dismiss() runs before the listener, so the dialog is already closing when
                // onConfirmExit is called.
                dismiss();
                if (null != listener) {
                    listener.onConfirmExit();
                }
                // The event carries the tapped button's trimmed label, which initView sets to the
                // confirm text.
                EventTracker.getInstance().trackEvent("quick_app_window_click", "button_name", ((Button) v).getText().toString().trim());
                break;
            case 2131296502:
                dismiss();
                if (null != listener) {
                    listener.onCancelExit();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With the listener cleared, a click that arrives after destruction reaches no caller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    private void setExitListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        contentView = findViewById(2131299453);
        adView = findViewById(2131296313);
        TextView titleView = findViewById(2131299094);
        titleView.setText("退出应用");
        confirmButton = findViewById(2131296501);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("确定退出");
        cancelButton = findViewById(2131296502);
        cancelButton.setText("我再想想");
        cancelButton.setOnClickListener(this);
        // Both buttons are handed to the ad view only after their texts and click listeners are
        // set: the cancel button through setButton and the confirm button through setButtonLeft.
        adView.setButton(cancelButton);
        adView.setButtonLeft(confirmButton);
        // In the light theme the layout's own background stays; only night mode overrides it.
        if (SettingsManager.getInstance().isNightMode()) {
            contentView.setBackgroundColor(getResources().getColor(2131100147));
        }
    }

    @Override
    protected boolean useCustomStyle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 2131493009;
    }


    public interface ExitListener {
        void onConfirmExit();

        void onCancelExit();
    }
}
