package com.calsalix.lib_track.utils;

import android.util.Log;

import com.calsalix.lib_track.TrackManager;

import java.util.ArrayList;

public class LogUtils {

    /**
     * The last MAX_LOG_HISTORY non-null messages passed to printLog, oldest first. Guarded by
     * itself, as printLog runs on several threads.
     */
    public final static ArrayList<String> LOG_HISTORY = new ArrayList<>();

    private static final int MAX_LOG_HISTORY = 200;

    /** Max size of a common logcat invocation. */
    private static final int MAX_LOG_LENGTH = 4000;

    public static void logInfo(String tag, String message) {
        if (TrackManager.getInstance().isReportEnabled()) {
            printLog(tag, message, null);
        }
    }

    public static void logDebug(String tag, String message) {
        if (TrackManager.getInstance().isReportEnabled()) {
            printLog(tag, message, null);
        }
    }

    /**
     * Unlike the wrappers, this method does not check isReportEnabled, so calling it directly
     * always logs.
     */
    public static void printLog(String tag, String message, Throwable throwable) {
        try {
            // Proactively cut up the log message into smaller chunks to avoid the adb max buffer
            if (message != null) {
                synchronized (LOG_HISTORY) {
                    LOG_HISTORY.add(message);
                    if (LOG_HISTORY.size() > MAX_LOG_HISTORY) {
                        LOG_HISTORY.remove(0);
                    }
                }

                // The length limit is measured in bytes of the default charset, not in characters.
                byte[] msgBytes = message.getBytes();
                final int len = msgBytes.length;

                // No need to chunk logs that are less than MAX_LOG_LENGTH
                if (len <= MAX_LOG_LENGTH) {
                    Log.i("RoomWits-" + tag, message, throwable);
                    return;
                }

                int offset = 0;
                // Chunks are written until at most MAX_LOG_LENGTH bytes remain. The throwable is
                // attached only to the final remainder.
                while (offset < (len - MAX_LOG_LENGTH)) {
                    int end = findLineBreak(msgBytes, offset);
                    // Do not split a multi-byte character: step back off UTF-8 continuation bytes.
                    while (end > offset + 1 && (msgBytes[end] & 0xC0) == 0x80) {
                        end--;
                    }
                    final int copyLen = end - offset;
                    final String msgChunk = new String(msgBytes, offset, copyLen);
                    Log.i("RoomWits-" + tag, msgChunk, null);

                    // If we didn't find a good line break, we don't want to skip the next
                    // character because it wasn't a line break.
                    offset = msgBytes[end] == 0x0A ? end + 1 : end;
                }

                // Add the remainder
                if (len > offset) {
                    Log.i("RoomWits-" + tag, new String(msgBytes, offset, len - offset),
                            throwable);
                }
            } else {
                Log.i("RoomWits-" + tag, null, throwable);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void logInfo(String tag, String message, Throwable throwable) {
        if (TrackManager.getInstance().isReportEnabled()) {
            printLog(tag, message, throwable);
        }
    }

    public static void logDebug(String tag, String message, Throwable throwable) {
        if (TrackManager.getInstance().isReportEnabled()) {
            printLog(tag, message, throwable);
        }
    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (TrackManager.getInstance().isReportEnabled()) {
            printLog(tag, "", throwable);
        }
    }

    /**
     * Finds a good place to break up a message for logging. This will be where there's a line break,
     * or the max length of the log buffer, whichever comes first.
     *
     * @param msg   The message to find a break for
     * @param start Where to start the search
     * @return The index of the line break, or the max log buffer size
     */
    private static int findLineBreak(byte[] msg, int start) {
        // Searches backwards from start + MAX_LOG_LENGTH, capped at the last byte, for a '\n'
        // (0x0A). Returns that index, or lastBreak if there is none.
        final int lastBreak = Math.min(start + MAX_LOG_LENGTH, msg.length - 1);
        int offset = lastBreak;
        while (offset > (lastBreak - MAX_LOG_LENGTH)) {
            if (msg[offset] == 0x0A) {
                return offset;
            }
            offset--;
        }
        return lastBreak;
    }

    /**
     * Logs under a fixed tag with an empty message, and only when reporting is enabled and e is
     * non-null.
     */
    public static void logException(Exception e) {
        if (TrackManager.getInstance().isReportEnabled() && e != null) {
            Log.e("RA.Exception", "", e);
        }
    }
}
