/*
 * After SDK init succeeds, stores the crash-handler switch read from the shared InitConfig. A
 * failed init changes nothing.
 */
package app.startup;

import com.sntech.ads.SNInitializer;
import com.sntech.ads.impl.entity.InitConfig;

import app.storage.PrefsStore;

public final class CrashSwitchCallback implements SNInitializer.InitCallback {

    public final CrashHandler owner;

    public CrashSwitchCallback(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        InitConfig config = AppConfig.initConfig;
        if (config != null) {
            // Only a handleCrash value of 1 enables it; 0 or any other value stores false.
            boolean enabled = config.handleCrash == 1;
            PrefsStore.putBoolean("crash_handler_enabled", enabled);
        }
    }

    @Override
    public void fail(Exception e) {

    }
}
