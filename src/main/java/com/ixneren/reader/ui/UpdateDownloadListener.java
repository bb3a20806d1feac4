/*
 * Drives the UI around an app update download started from FrameActivity. On start it shows a
 * progress dialog or a toast, and on progress it shows the first progress string in that dialog.
 * On finish it closes the dialog and opens the package installer on the downloaded APK, or shows a
 * failure toast. All three callbacks share the dialog through activity.m_progress.
 */
package com.ixneren.reader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ixneren.reader.ui.util.DownloadUpdateTask;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;

/**
 * 更新下载监听
 */
class UpdateDownloadListener implements DownloadUpdateTask.DownloadListener {
    
    private final FrameActivity activity;
    
    UpdateDownloadListener(FrameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStart() {
        // 下载开始
        if (activity.versionInfo == null) {
            return;
        }
        // A download the user started with a tap only gets a toast. Otherwise a dialog appears
        // when the version type is 2 or its show-dialog flag is 1, and type 2 makes that dialog
        // impossible to cancel.
        if (false == activity.isClick) {
            if (activity.versionInfo.getType() == 2 || activity.versionInfo.getIsShowDialog() == 1) {
                activity.m_progress = new ProgressDialog(activity);
                if (activity.versionInfo.getType() == 2) {
                    activity.m_progress.setCancelable(false);
                }
                activity.m_progress.setMessage("正在准备下载资源");
                activity.m_progress.show();
            } else {
                ToastUtil.showToast2("后台开始下载");
            }
        } else {
            ToastUtil.showToast2("后台开始下载");
        }
    }
    
    @Override
    public void onProgress(String... progress) {
        // 下载进度变更
        if (activity.m_progress != null && activity.m_progress.isShowing()) {
            // Only the first progress string is shown; updates are dropped once the dialog is
            // dismissed or was never created.
            activity.m_progress.setMessage(progress[0]);
        }
    }
    
    @Override
    public void onFinish(Boolean result) {
        // 下载结束
        try {
            // Errors while dismissing are swallowed so the install step still runs. The field is
            // cleared so later progress calls find no dialog.
            if (activity.m_progress != null && activity.m_progress.isShowing()) {
                activity.m_progress.dismiss();
            }
            activity.m_progress = null;
        } catch (Exception ex) {
            // 无需处理
        }
        if (result) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The APK path is the download folder, a slash, and the app's APK name with ".apk"
            // appended.
            File apkFile = new File(GlobalConstants.DOWNLOAD_PATH + "/" + GlobalApp.getInstance().getApkName() + ".apk");
            Uri uri;
            // From API 24, a file URI cannot be handed to another app, so a FileProvider content
            // URI under the package's ".fileprovider" authority is used, with read permission
            // granted. Older versions use the file URI directly.
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = GlobalApp.getInstance().getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(activity, authority, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Type 2 starts the installer for a result, so its return is reported back to the
            // activity with request code 256; other types start it without waiting for a result.
            if (activity.versionInfo.getType() == 2) {
                activity.startActivityForResult(intent, 0x00000100);
            } else {
                activity.startActivity(intent);
            }
        } else {
            ToastUtil.showToast(2131690254);
        }
    }
}
