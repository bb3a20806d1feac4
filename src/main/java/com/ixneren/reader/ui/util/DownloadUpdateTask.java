/*
 * Runs the download on AsyncTask's worker thread while the listener hears about it on the UI
 * thread. onPreExecute sends onStart, each publishProgress arrives as onProgress with a text such
 * as "已下载 42%", and onPostExecute passes the Boolean result to onFinish. Only urls[0] is used.
 */
package com.ixneren.reader.ui.util;

import android.os.AsyncTask;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update package (the url given to execute) to
 * GlobalConstants.DOWNLOAD_PATH/&lt;apk name&gt;.apk, reporting start, progress and the result.
 */
public class DownloadUpdateTask extends AsyncTask<String, String, Boolean> {

    public interface DownloadListener {
        void onStart();

        void onProgress(String... progress);

        void onFinish(Boolean result);
    }

    /**
     * May be null; each callback checks it before use.
     */
    private final DownloadListener listener;

    public DownloadUpdateTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // With no url, the task fails without making a request.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return false;
        }
        File dir = new File(GlobalConstants.DOWNLOAD_PATH);
        // The download directory is created when it is missing; if creating it fails, the result
        // is false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File apk = new File(dir, GlobalApp.getInstance().getApkName() + ".apk");
        Request request = new Request.Builder().url(urls[0]).build();
        // try-with-resources closes the response on every exit path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the server gives no length; then no progress is published,
            // but the file is still written.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The long arithmetic avoids overflow on big files: 4,200,000 of
                        // 10,000,000 bytes gives 42. A text is published only when this whole
                        // percent changes, so 0 to 100 means at most 101 updates.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress("已下载 " + percent + "%");
                        }
                    }
                }
            }
            // Reached only after the whole body is written and both streams are closed.
            return true;
        } catch (Exception e) {
            // On any exception the partly written file is deleted.
            apk.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null) {
            listener.onProgress(values);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
