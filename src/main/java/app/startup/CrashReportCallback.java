/*
 * Logs the outcome of a crash report upload: an info line tagged CrashHandler on success, or the
 * exception on failure.
 */
package app.startup;

import com.sntech.net.NetCallback;

import app.plugin.Logger;

public final class CrashReportCallback implements NetCallback {

    @Override
    public void onSuccess(String resultBody) {
        Logger.Holder.INSTANCE.info("CrashHandler", "Report Crash Success");
    }

    @Override
    public void onFailure(Exception e) {
        Logger.Holder.INSTANCE.error(e, "Report Crash Error");
    }
}
