/*
 * Shows a centered confirmation dialog for downloading an ad's APK and reports the user's choice
 * to a DownloadActionListener. newInstance creates the dialog and attaches the listener. initView
 * looks up the confirm and cancel text views and routes both to onClick. Each button dismisses the
 * dialog first and then calls onDownload or onCancel on the listener.
 */
package com.ixneren.ads;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 广告--下载apk提示窗口
 */

public class AdApkDownLoadDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May be null, in which case either button only closes the dialog.
     */
    private DownloadActionListener listener;
    private TextView confirmButton, cancelButton;

    public static AdApkDownLoadDialog newInstance(DownloadActionListener listener) {
        AdApkDownLoadDialog dialog = new AdApkDownLoadDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    public DownloadActionListener getListener() {
        return listener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        confirmButton = (TextView) findViewById(R.id.download_content_ad_download);
        cancelButton = (TextView) findViewById(R.id.download_content_ad_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return 2131493090;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWindowLayoutId() {
        return 2131755576;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_content_ad_download:
                dismiss();
                if (listener != null) {
                    listener.onDownload();
                }
                break;
            case R.id.download_content_ad_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs for every click, after the matching branch has dismissed the dialog and notified
        // the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface DownloadActionListener {
        void onDownload();

        void onCancel();
    }
}
