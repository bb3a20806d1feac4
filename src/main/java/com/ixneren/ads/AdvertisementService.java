/*
 * Downloads an APK from a URL passed in the start intent and reports progress in a notification.
 * onStartCommand posts the URL as a MSG_DOWNLOAD work message to ServiceHandler, whose work side
 * calls handleDownloadMessage and then startDownload. startDownload runs an HTTP GET with an
 * ApkDownloadCallback that saves into the APK download directory. Notification changes go through
 * the handler's UI side to updateNotification, keyed by negative codes: -24 start, -22 progress,
 * -21 failure, -20 finished. In liveMode the service also broadcasts download state on
 * "com.ixneren.LiveDownLoad".
 */
package com.ixneren.ads;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import lib.net.http.client.HttpClient;

import com.ixneren.reader.common.WorkHandler;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.NotificationUtil;
import com.ixneren.readerapi.common.GlobalConstants;
import com.cysanor.base.okutil.request.GetRequest;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 广告下载服务
 */
public class AdvertisementService extends Service {

    private static final int MSG_DOWNLOAD = 512;

    /**
     * Static, reassigned by each onCreate, and used by updateNotification.
     */
    static NotificationUtil notifier;
    /**
     * When true, startDownload creates the live directory and download state is broadcast; it is
     * reset to false after a finished download launches the installer.
     */
    boolean liveMode = false;
    private ServiceHandler serviceHandler;
    private boolean active = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new LocalBinder whose getService hands back this instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = NotificationUtil.getInstance(this);
        serviceHandler = new ServiceHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is released and dropped here; onStartCommand builds a new one if a start
        // arrives while none is present.
        if (serviceHandler != null) {
            serviceHandler.release();
        }
        serviceHandler = null;
    }

    /**
     * Service开始时调用此方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (intent != null) {
            // The URL travels in the "Down_App_Action" extra; when it is missing or empty, nothing
            // is queued.
            String downloadUrl = intent.getStringExtra("Down_App_Action");
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (null == serviceHandler) {
                    serviceHandler = new ServiceHandler(this);
                }
                Message msg = new Message();
                msg.what = MSG_DOWNLOAD;
                msg.obj = downloadUrl;
                serviceHandler.sendWorkMessage(msg);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(final String downloadUrl) {

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        if (serviceHandler != null) {
            // -24 shows the start notification; state 16 is broadcast only in liveMode.
            serviceHandler.sendUiMessage(-24);
            sendDownloadState(16);
        }

        File shareDir = new File(GlobalConstants.APK_DOWNLOAD_DIR);

        if (liveMode) {
            shareDir = new File(GlobalConstants.LIVE_APK_DOWNLOAD_DIR);
        }
        // 创建目录
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }

        GetRequest request = (GetRequest) HttpClient.get(downloadUrl)
                .tag(this);
        // The file name is the URL's hash code plus ".apk", e.g. a hash of -123 gives "-123.apk",
        // so the same URL always yields the same name.
        request.execute(new ApkDownloadCallback(this, GlobalConstants.APK_DOWNLOAD_DIR,
                                downloadUrl.hashCode() + ".apk"));
    }

    /**
     * 处理下载的消息
     */
    private void handleDownloadMessage(Message msg) {
        // 获取下载标记
        int what = msg.what;
        if (what == MSG_DOWNLOAD) {
            final Object objUrl = msg.obj;
            if (objUrl != null) {
                startDownload((String) objUrl);
            }
        }
    }

    private void sendDownloadState(int state) {
        if (liveMode) {
            Intent intent = new Intent();
            intent.setAction("com.ixneren.LiveDownLoad");
            intent.putExtra("state", state);
            sendBroadcast(intent);
        }
    }

    public void deleteApkFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 更新通知栏
     */
    private void updateNotification(Message msg) {
        switch (msg.what) {
            case -24:
                //开始下载
                notifier.showNotification(2131493101);
                break;
            case -20:
                //下载完成
                final File fileName = new File((String) msg.obj);
                if (fileName.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, GlobalApp.getInstance()
                                .getPackageName() + ".fileprovider", fileName);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(fileName);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");

                    //通知栏可点击安装
                    notifier.updateNotification("下载完成,点击安装", intent);
                    // The installer opens right away, in addition to being reachable from the
                    // notification.
                    startActivity(intent);

                    if (liveMode) {
                        liveMode = false;
                    }
                } else {
                    notifier.updateNotification("下载失败", null);
                }
                break;
            case -21:
                // 下载失败
                notifier.updateNotification("下载失败", null);
                break;
            case -22: // 下载中
                // msg.obj carries the percent as an Integer; 42 is rendered as "下载(42%)".
                int progress = (Integer) msg.obj;
                StringBuilder sb = new StringBuilder();
                sb.append("下载").append("(").append(progress).append("%").append(")");

                notifier.updateNotification(sb.toString(), null);
                break;
        }
    }

    public class LocalBinder extends Binder {
        public AdvertisementService getService() {
            return AdvertisementService.this;
        }
    }

    /**
     * Holds the service through a SoftReference; once that reference is cleared, work and UI
     * messages are both dropped.
     */
    private final class ServiceHandler extends WorkHandler {
        private SoftReference<AdvertisementService> serviceRef;

        public ServiceHandler(AdvertisementService service) {
            super();
            this.serviceRef = new SoftReference<>(service);
        }

        @Override
        protected void handleWorkMessage(Message msg) {
            AdvertisementService service = serviceRef == null ? null : serviceRef.get();
            if (null != service) {
                service.handleDownloadMessage(msg);
            }
        }

        @Override
        protected void handleUiMessage(Message msg) {
            AdvertisementService service = serviceRef == null ? null : serviceRef.get();
            if (null != service) {
                service.updateNotification(msg);
            }
        }
    }
}
