/*
 * Shows a notification prompt whose look depends on the message given to the two-argument
 * constructor. With a non-empty message, the close and logo images are hidden, the secondary
 * button is shown, and the action button gets another background. The close icon and the secondary
 * button only call g(), while the action button calls g() and then onConfirm. The listener's
 * onDismiss is called from x() after super.x(), apart from any click path.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SettingsManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationSetPopup extends CenterPopupView implements View.OnClickListener {
    public interface OnNotificationSetListener {
        void onConfirm();

        void onDismiss();
    }

    private ImageView closeIcon;
    private ImageView logoIcon;
    private TextView actionButton;
    private TextView secondaryButton;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private String messageText;
    private OnNotificationSetListener listener;

    public NotificationSetPopup(Context context) {
        super(context);
    }

    public NotificationSetPopup(Context context, String message) {
        super(context);

        messageText = message;
    }

    public void setOnNotificationSetListener(OnNotificationSetListener listener) {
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

    @Override
    protected int getImplLayoutId() {
        return 2131493502;
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(2131297203);
        actionButton = (TextView) findViewById(2131299026);
        logoIcon = (ImageView) findViewById(2131297204);
        secondaryButton = (TextView) findViewById(2131299021);

        secondaryButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so both leave the default layout with the
        // close and logo images visible.
        if (!TextUtils.isEmpty(messageText)) {
            closeIcon.setVisibility(View.GONE);
            logoIcon.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);
            actionButton.setBackground(getResources().getDrawable(2131230900));
        }
    }

    @Override
    protected void x() {
        super.x();

        // Runs on every x() call, whichever button, if any, was clicked, and it is skipped when no
        // listener is set.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the secondary button share one branch, so either of them only
            // calls g().
            case 2131297203:
            case 2131299021:
                g();
                break;

            case 2131299026:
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
}
