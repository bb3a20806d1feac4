/*
 * Maps a channel string to an AdChannel and initializes TrackManager with it, with reporting
 * switched off.
 */
package com.cysanor.wutong;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calsalix.lib_track.AdChannel;
import com.calsalix.lib_track.TrackManager;

public class ChannelInitializer {

    public static void initChannel(Context context, String... args) {
        // Only the first vararg is read, and an empty array throws ArrayIndexOutOfBoundsException.
        String channel = args[0];
        AdChannel adChannel;
        if (!TextUtils.isEmpty(channel)) {
            // This is a case-insensitive substring test checked in order, so "VivoStore" gives
            // VIVO. Null, empty or unmatched strings give OTHER.
            if (channel.toLowerCase().contains("vivo")) {
                adChannel = AdChannel.VIVO;
            } else if (channel.toLowerCase().contains("xiaomi")) {
                adChannel = AdChannel.XIAOMI;
            } else if (channel.toLowerCase().contains("huawei")) {
                adChannel = AdChannel.HUAWEI;
            } else if (channel.toLowerCase().contains("oppo")) {
                adChannel = AdChannel.OPPO;
            } else {
                adChannel = AdChannel.OTHER;
            }
        } else {
            adChannel = AdChannel.OTHER;
        }

        // Reporting is disabled before init. Because context is cast to Application, passing any
        // other Context throws ClassCastException.
        TrackManager.getInstance().setReportEnabled(false);
        TrackManager.getInstance().init((Application) context, adChannel);
    }
}
