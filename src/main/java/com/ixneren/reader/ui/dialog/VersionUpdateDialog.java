/*
 * Shows a centered update prompt built from a VersionInfo that newInstance stores under the
 * "version" key. initView sizes the download button's margins from the screen width, fills the
 * release notes and wires the download, cancel and close views to separate listener classes, each
 * holding this dialog. Type 2 versions make the dialog non-cancelable, and show logs a tracking
 * event before displaying.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.utils.NetworkUtils;

public class VersionUpdateDialog extends BaseDialog {
    VersionInfo versionInfo;
    UpdateListener listener;

    /**
     * Casts the host activity, so it fails with ClassCastException when the host is not a
     * FrameActivity.
     */
    public FrameActivity getFrameActivity() {
        return (FrameActivity) getActivity();
    }

    public static VersionUpdateDialog newInstance(VersionInfo versionInfo) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("version",versionInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View  download = findViewById(R.id.tvDownload);
        LinearLayout.LayoutParams downloadParams = (LinearLayout.LayoutParams) download.getLayoutParams();
        // Each side margin is 14% of the first element of getScreenSize(); for example, 1080 ×
        // 0.14 gives 151 px.
        downloadParams.leftMargin = downloadParams.rightMargin = (int) ((NetworkUtils.getScreenSize().first *0.14));
        download.requestLayout();
        // Only for this one package name does the top image get the same 14% side margins.
        if (getActivity().getPackageName().equals("com.brilevo.book")) {
            ImageView imgDialogTop = findViewById(R.id.imgDialogTop);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgDialogTop.getLayoutParams();
            layoutParams.leftMargin = layoutParams.rightMargin = (int) ((NetworkUtils.getScreenSize().first *0.14));
        }
         // Read under the same "version" key that newInstance writes; a null value leaves the
         // layout's default text and keeps the dialog cancelable.
         versionInfo = (VersionInfo) savedInstanceState.getSerializable("version");
        TextView content = findViewById(R.id.tvContent);
        if (versionInfo != null){
            if (!TextUtils.isEmpty(versionInfo.getVersionInfo()))
                content.setText(versionInfo.getVersionInfo());
            // Type 2 turns off cancelling, so back and outside taps no longer close the dialog.
            if (versionInfo.getType() == 2) {
                setCancelable(false);
            }
        }
        download.setOnClickListener(new VersionUpdateDownloadListener(this));
        findViewById(R.id.tvCancel).setOnClickListener(new VersionUpdateConfirmListener(this));
        findViewById(R.id.imgClose).setOnClickListener(new VersionUpdateCloseListener(this));
    }

    @Override
    public void show(Activity activity) {
        // The event is logged before super.show, so it is recorded on every show call.
        trackEvent("2509", "1-2", "");
        super.show(activity);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_version_update_dialog;
    }

    public interface UpdateListener{
        void onUpdate();
    }
}
