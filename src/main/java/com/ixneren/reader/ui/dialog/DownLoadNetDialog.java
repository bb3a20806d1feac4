/*
 * Confirmation dialog that asks whether to continue a download. It reuses the update_tips layout
 * and relabels its two buttons 取消下载 and 继续下载. newInstance stores a DownloadNetListener; a click
 * dismisses the dialog first and then calls onCancel or onContinue, and onDestroy clears the
 * listener.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下载确认提示
 */
public class DownLoadNetDialog extends BaseDialog implements View.OnClickListener {
    private DownloadNetListener listener;

    public static DownLoadNetDialog newInstance(DownloadNetListener listeners) {
        DownLoadNetDialog sFragment = new DownLoadNetDialog();
        sFragment.setListener(listeners);
        return sFragment;
    }

    private void setListener(DownloadNetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_tips;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Button cancel = findViewById(R.id.btn_cancel);
        Button confirm = findViewById(R.id.btn_sure);
        // Labels are set in code and replace whatever text the shared layout holds.
        cancel.setText("取消下载");
        confirm.setText("继续下载");
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses before dispatching, so the listener runs while the dialog is already closing.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_sure:
                if (listener != null) {
                    listener.onContinue();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a click arriving after destruction finds null and skips the callback.
        listener = null;
    }

    /**
     * Callbacks for the two buttons; each click on one of them fires exactly one of these.
     */
    public interface DownloadNetListener {
        void onContinue();

        void onCancel();
    }
}
