package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.ads.AdApkDownLoadDialog;
import com.ixneren.ads.AdvertisementService;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.BookDetailLauncher;

/**
 * Opens the landing link of a tapped direct ad: an app package (a link whose path ends in
 * ".apk") asks first and is then downloaded by AdvertisementService, a book-detail link opens
 * that book, any other link a web page.
 */
public class AdClickHandler {

    public static void handleClick(final Activity activity, AdvertData data, Object extra) {
        if (activity == null || data == null) {
            return;
        }
        final String url = data.getQuoteUrl();
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path != null && path.endsWith(".apk")) {
            AdApkDownLoadDialog.newInstance(new AdApkDownLoadDialog.DownloadActionListener() {
                @Override
                public void onDownload() {
                    activity.startService(new Intent(activity, AdvertisementService.class)
                            .putExtra("Down_App_Action", url));
                }

                @Override
                public void onCancel() {
                }
            }).show(activity);
            return;
        }
        BookDetailLauncher.launch(activity, url);
    }
}
