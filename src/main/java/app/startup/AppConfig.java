/*
 * Process-wide static startup state: the app context, the most recently parsed init config, and
 * the debug flag.
 */
package app.startup;

import android.content.Context;

import com.sntech.ads.SNAdConfig;
import com.sntech.ads.impl.entity.InitConfig;

import app.plugin.GlobalConfigProvider;

public final class AppConfig {

    public static Context appContext;

    public static InitConfig initConfig; // 保存初始化配置结果

    public static boolean isDebug() {
        SNAdConfig config = GlobalConfigProvider.Holder.INSTANCE.adConfig;
        // Reports false until a global ad config has been set.
        return config == null ?
                false : config.isDebug();
    }

}
