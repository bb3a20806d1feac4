/*
 * Implements Logger by forwarding every call to a replaceable delegate or, while none is set,
 * writing to Android's Log at the matching level. On that fallback path the format overloads are
 * formatted with String.format; a delegate gets the raw format and arguments.
 */
package app.plugin;

import android.util.Log;

public class DelegatingLogger implements Logger {
    /**
     * Read on each call, so assigning or clearing it redirects all later messages; null selects
     * the Log fallback.
     */
    public Logger delegate = null;
    @Override
    public void error(String tag, String message) {
        if (delegate != null) delegate.error(tag, message);
        else Log.e(tag, message);
    }
    @Override
    public void error(String tag, String format, Object... args) {
        if (delegate != null) delegate.error(tag, format, args);
        else Log.e(tag, String.format(format, args));
    }

    @Override
    public void error(String tag, Throwable e, String format) {
        if (delegate != null) delegate.error(tag, e, format);
        else Log.e(tag, format, e);
    }

    @Override
    public void info(String type, Throwable e, String format, Object... args) {
        if (delegate != null) delegate.info(type, e, format, args);
        else Log.i(type, String.format(format, args), e);
    }

    @Override
    public void debug(String tag, Object... args) {
        // The fallback keeps the tag but puts the arguments into a fixed three-placeholder
        // template; fewer than three arguments make String.format throw.
        if (delegate != null) delegate.debug(tag, args);
        else Log.d(tag, String.format("checkDomains: check domain %s isAvailable = %s cost %sms", args));
    }

    @Override
    public void debug(Throwable e, String format) {
        // The fallback logs under the fixed tag "CrashHandler", with the throwable's stack trace.
        if (delegate != null) delegate.debug(e, format);
        else Log.d("CrashHandler", format, e);
    }

    @Override
    public void error(Throwable e, Object... args) {
        // The fallback uses the tag "EventLoad" and a one-placeholder template, so only the first
        // argument is shown and none makes String.format throw.
        if (delegate != null) delegate.error(e, args);
        else Log.e("EventLoad", String.format("deleteImpl FAIL id:%s", args), e);
    }
    @Override
    public void info(String tag, String message) {
        if (delegate != null) delegate.info(tag, message);
        else Log.i(tag, message);
    }

    @Override
    public void info(String tag, String format, Object... args) {
        if (delegate != null) delegate.info(tag, format, args);
        else Log.i(tag, String.format(format, args));
    }

    @Override
    public void debug(String tag, String message) {
        if (delegate != null) delegate.debug(tag, message);
        else Log.d(tag, message);
    }

}
