/*
 * Shows a bottom popup with a close icon, a confirm button and an "OK" button, themed for day or
 * night. A click only records the view id and calls g(). The matching ReadAddPopupListener
 * callback fires later, inside the i() override, which then resets the stored id to -1. applyTheme
 * runs from l() before super.l(), and x() reports onDismiss.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.o_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadAddPopup extends BottomPopupView implements View.OnClickListener {
    private ImageView closeIcon;
    private TextView titleView;
    private TextView subtitleView;
    private View divider;
    private Button confirmButton;

    private ReadAddPopupListener listener;
    /**
     * Carries a click from onClick over to i(). -1 means there is nothing to dispatch, but the
     * field starts at Java's default 0.
     */
    private int pendingClickId;
    private LinearLayout container;
    private TextView okButton;

    public ReadAddPopup(@NonNull Context context) {
        super(context);
    }

    private void initViews(){
        container = findViewById(R.id.read_bg_container);
        closeIcon = findViewById(R.id.close_ic);
        titleView = findViewById(R.id.add_content_tv);
        subtitleView = findViewById(R.id.add_success_tip_tv);
        divider = findViewById(R.id.ic_divider);
        confirmButton = findViewById(R.id.add_success_confirm_btn);
        okButton = findViewById(R.id.add_success_ok_btn);

        // The OK button's text is set in code rather than taken from the layout.
        okButton.setText("好的");
        closeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    private void applyTheme(){
        // Picks the whole color and drawable set from ThemeManager's night-mode flag each time l()
        // runs, so a theme change is picked up on the next call.
        if (!ThemeManager.getInstance().isNightMode()) {
            container.setBackground(getResources().getDrawable(R.drawable.read_bg_max_day));
            closeIcon.setImageResource(R.drawable.read_add_cancel_day);
            titleView.setTextColor(getResources().getColor(R.color.c_02));
            subtitleView.setTextColor(getResources().getColor(R.color.c_24));
            confirmButton.setTextColor(getResources().getColor(R.color.c_24));
            okButton.setTextColor(getResources().getColor(R.color.c_06));
            okButton.setBackgroundResource(R.drawable.dialog_concern_button_drawable);
            divider.setBackgroundResource(R.color.c_10);
        } else {
            container.setBackground(getResources().getDrawable(R.drawable.read_bg_max_mode));
            closeIcon.setImageResource(R.drawable.read_add_cancel_mode);
            titleView.setTextColor(getResources().getColor(R.color.c_125));
            subtitleView.setTextColor(getResources().getColor(R.color.c_06));
            confirmButton.setTextColor(getResources().getColor(R.color.c_02));
            okButton.setTextColor(getResources().getColor(R.color.c_37));
            okButton.setBackgroundResource(R.drawable.dialog_concern_button_mode);
            divider.setBackgroundResource(R.color.c_30);
        }
    }

    @Override
    protected int getMaxHeight() {
        // The height cap is 60% of o_2.b(getContext()). For example, a returned value of 2000
        // gives 1200.
        return (int)(o_2.b(getContext()) * 0.6f);
    }

    @Override
    protected void i() {
        super.i();
        // With the initial value 0, the first pass also enters the switch. No case matches,
        // because Android resource ids are never 0, and the id is then reset to -1.
        if(pendingClickId != -1){
            switch (pendingClickId){
                // The close icon maps to onImageAction, the confirm button to onClose, and the OK
                // button to onConfirm. The names do not line up one-to-one.
                case R.id.close_ic:
                    if (listener != null){
                        listener.onImageAction();
                    }
                    break;
                case R.id.add_success_confirm_btn:
                    if (listener != null){
                        listener.onClose();
                    }
                    break;
                case R.id.add_success_ok_btn:
                    if (listener != null){
                        listener.onConfirm();
                    }
                    break;
            }
            // Resetting the id keeps a later i() call from repeating the same callback.
            pendingClickId = -1;
        }
    }

    @Override
    public void l() {
        // The theme is applied before super.l() so the views already carry the right colors when
        // the base class proceeds.
        applyTheme();
        super.l();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The id is stored before g() is called, so that it is already set if i() runs as a result
        // of that call.
        pendingClickId = v.getId();
        g();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setReadAddPopupListener(ReadAddPopupListener listener){
        this.listener = listener;
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @Override
    protected void x() {
        // Reports onDismiss whenever x() runs, independent of which button, if any, was clicked.
        if (listener != null){
            listener.onDismiss();
        }
    }

    @Override
    protected void f() {
        super.f();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.read_add_popup_layout;
    }

    public interface ReadAddPopupListener{

        void onConfirm();

        void onImageAction();

        void onClose();

        void onDismiss();
    }

}
