/*
 * Streams the response body of an app package into dir/fileName, posting a whole-number percentage
 * to the shared static AdvertisementService.notifier whenever it changes. The notifier is checked
 * for null at every use, so the download still works without one. On success, onSuccess builds an
 * install intent for the same file, attaches it to the notification and launches it. On error,
 * onError removes the file and marks the notification as failed.
 */
package com.ixneren.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.cysanor.base.okutil.callback.AbsCallback;
import com.cysanor.base.okutil.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Download of an advertised app for AdvertisementService: writes the APK to dir/fileName with
 * its progress in the notification; once done the notification and a prompt offer the install, a
 * failure deletes the partial file.
 */
class ApkDownloadCallback extends AbsCallback<File> {

    private final AdvertisementService service;
    private final File file;

    ApkDownloadCallback(AdvertisementService service, String dir, String fileName) {
        this.service = service;
        this.file = new File(dir, fileName);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // OkHttp reports -1 when the length is unknown, and then the progress stays at 0 for the
        // whole download.
        long total = response.body().contentLength();
        long done = 0;
        // Starting at -1 means the first chunk always posts, even when it rounds down to 0%.
        int shown = -1;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // The multiplication is done in long, so large files do not overflow. For example,
                // 16,384 bytes of 1,638,400 gives 1.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Posting only on a change limits the download to at most 101 notification
                // updates.
                if (progress != shown && AdvertisementService.notifier != null) {
                    shown = progress;
                    AdvertisementService.notifier.updateNotification("下载(" + progress + "%)", null);
                }
            }
        }
        return file;
    }

    @Override
    public void onSuccess(Response<File> response) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(service, service.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (AdvertisementService.notifier != null) {
            AdvertisementService.notifier.updateNotification("下载完成,点击安装", intent);
        }
        // NEW_TASK, set above, is required because this starts an activity from a Service context.
        service.startActivity(intent);
    }

    @Override
    public void onError(Response<File> response) {
        service.deleteApkFile(file.getPath());
        if (AdvertisementService.notifier != null) {
            AdvertisementService.notifier.updateNotification("下载失败", null);
        }
    }
}
