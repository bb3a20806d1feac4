package app.plugin;

/**
 * Log sink of the SN SDK internals; DelegatingLogger writes to logcat unless a delegate is set.
 */
public interface Logger {

    void error(String tag, String message);

    void error(String tag, String format, Object... args);

    void error(String tag, Throwable e, String format);

    void info(String type, Throwable e, String format, Object... args);

    void debug(String tag, Object... args);

    void debug(Throwable e, String format);

    void error(Throwable e, Object... args);

    void info(String tag, String message);

    void info(String tag, String format, Object... args);

    void debug(String tag, String message);
}
