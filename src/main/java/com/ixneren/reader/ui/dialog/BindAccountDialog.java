/*
 * Centered prompt asking the user to bind a phone. Its bind and skip buttons each dismiss the
 * dialog and then call the matching BindListener method. The dialog can't be cancelled by the back
 * key or by a touch outside it, so closing it from the screen takes one of the two buttons. The
 * layout is chosen from the showType argument given to newInstance.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindAccountDialog extends BaseDialog implements View.OnClickListener {

    private BindListener listener;
    private TextView tipView;

    /**
     * The type goes into the arguments bundle, where getLayoutId reads it back.
     */
    public static BindAccountDialog newInstance(int type){
        BindAccountDialog dialog = new BindAccountDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType",type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView confirmButton = findViewById(2131298748);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("绑定手机");
        TextView cancelButton = findViewById(2131298897);
        cancelButton.setOnClickListener(this);
        cancelButton.setText("暂不绑定");
        tipView = findViewById(2131298868);
        // The tip comes from a string resource and is set, centered, only when that string is
        // non-empty; otherwise the layout's text stays.
        String tip = getActivity().getResources().getString(2131690442);
        if (!TextUtils.isEmpty(tip)){
            tipView.setGravity(Gravity.CENTER_HORIZONTAL);
            tipView.setText(tip);
        }
    }

    @Override
    protected int getLayoutId() {
         // Only showType 1 has a layout. Any other value returns 0, including a missing argument,
         // which Bundle.getInt reads as 0.
         if (getArguments().getInt("showType") == 1) return 2131493012;
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case 2131298748:
                // Both buttons dismiss the dialog, with or without a listener.
                dismiss();
                if (listener !=null) {
                    listener.onBind();
                }
                break;
            case 2131298897:
                dismiss();
                if (listener !=null){
                    listener.onSkipBind();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Both flags are turned off, so neither an outside touch nor the back key can close the dialog
     * without a choice reaching the listener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog  dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public interface BindListener{
        void onBind();
        void onSkipBind();
    }
}
