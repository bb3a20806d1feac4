/*
 * Centered two-button tip dialog. newInstance puts the two description texts, the button labels
 * and optional button colours into the arguments bundle. initView reads those keys back, hides
 * empty descriptions and falls back to default labels. Both buttons go to onClick, which dismisses
 * and then calls the matching listener method. Touches outside the dialog do not close it.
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

public class ReadVideoNetTipDialog extends BaseDialog implements View.OnClickListener {

    private NetTipListener listener;

    public interface NetTipListener {
        void onLeftClick();
        void onRightClick();
    }

    /**
     * The shorter overloads pass -1 for any colour not given, which initView treats as keeping the
     * layout's colour.
     */
    public static ReadVideoNetTipDialog newInstance(String desc1, String desc2, String left, String right, NetTipListener listener) {
        return newInstance(desc1, desc2, left, right, -1, listener);
    }

    public static ReadVideoNetTipDialog newInstance(String desc1, String desc2, String left, String right, int leftTxtColor, NetTipListener listener) {
        return newInstance(desc1, desc2, left, right, leftTxtColor, -1, listener);
    }

    public static ReadVideoNetTipDialog newInstance(String desc1, String desc2, String left, String right, int leftTxtColor, int rightTxtColor, NetTipListener listener) {
        ReadVideoNetTipDialog dialog = new ReadVideoNetTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("desc1", desc1);
        bundle.putString("desc2", desc2);
        bundle.putString("left", left);
        bundle.putString("right", right);
        bundle.putInt("leftTxtColor", leftTxtColor);
        bundle.putInt("rightTxtColor", rightTxtColor);
        dialog.setArguments(bundle);
        // Only texts and colours go into the arguments; the listener is kept in a field.
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(NetTipListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_video_net_tip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvDesc1 = findViewById(R.id.v_read_video_net_dialog_desc1_tv);
        // Reads the same keys that newInstance stores in the arguments.
        String desc1 = savedInstanceState.getString("desc1");
        // An empty first text hides both its view and desc1_tv_empty, while an empty second text
        // hides only its own view.
        if (TextUtils.isEmpty(desc1)) {
            tvDesc1.setVisibility(View.GONE);
            findViewById(R.id.v_read_video_net_dialog_desc1_tv_empty).setVisibility(View.GONE);
        } else {
            tvDesc1.setText(desc1);
        }

        TextView tvDesc2 = findViewById(R.id.v_read_video_net_dialog_desc2_tv);
        String desc2 = savedInstanceState.getString("desc2");
        if (TextUtils.isEmpty(desc2)) {
            tvDesc2.setVisibility(View.GONE);
        } else {
            tvDesc2.setText(desc2);
        }

        TextView tvCancel = findViewById(R.id.v_read_video_net_dialog_btn1_tv);
        String btnTxt1 = savedInstanceState.getString("left");
        // A null or empty label falls back to the first default text; the right button does the
        // same with the second default.
        if (TextUtils.isEmpty(btnTxt1)) {
            btnTxt1 = "取消";
        }
        tvCancel.setOnClickListener(this);
        tvCancel.setText(btnTxt1);
        // The default -1 applies when the key is missing, and a stored -1 likewise leaves the
        // layout's colour.
        int leftColor = savedInstanceState.getInt("leftTxtColor", -1);
        if (leftColor != -1) {
            tvCancel.setTextColor(leftColor);
        }

        TextView tvSure = findViewById(R.id.v_read_video_net_dialog_btn2_tv);
        String btnTxt2 = savedInstanceState.getString("right");
        if (TextUtils.isEmpty(btnTxt2)) {
            btnTxt2 = "确定";
        }
        tvSure.setOnClickListener(this);
        tvSure.setText(btnTxt2);
        int rightColor = savedInstanceState.getInt("rightTxtColor", -1);
        if (rightColor != -1) {
            tvSure.setTextColor(rightColor);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.v_read_video_net_dialog_btn1_tv:
                // dismiss() is requested before the callback for both buttons.
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.v_read_video_net_dialog_btn2_tv:
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches no longer dismiss; back-key behaviour is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
