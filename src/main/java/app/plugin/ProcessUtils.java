package app.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * @noinspection ALL
 */
public final class ProcessUtils {
    /**
     * Checks whether the name of the current process equals the given name.
     *
     * @param pm          context used to look up the running processes
     * @param processName expected process name; the package name is used when empty
     * @return true if the names match or no name could be determined, false otherwise or on error
     */
    public static boolean isCurrentProcess(Context pm, String processName) {
        try {
            if (TextUtils.isEmpty(processName) && pm != null) {
                processName = pm.getPackageName();
            }
            if (!TextUtils.isEmpty(processName)) {
                int current = android.os.Process.myPid();
                String processInfo = null;
                ActivityManager ams = (ActivityManager) pm.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processList = ams.getRunningAppProcesses();
                if (processList != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processList.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        if (info.pid == current) {
                            processInfo = info.processName;
                            break;
                        }
                    } while (true);
                }
                return processName.equals(processInfo);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1)
            out.write(buf, 0, len);
        return out.toByteArray();
    }
}
