/*
 * Writes a serialized ad configuration string to the ad config cache file on whatever thread runs
 * it, locking the manager's current adMap so that tasks locking the same map write one at a time.
 */
package com.ixneren.ads;

import com.ixneren.dbservice.common.StreamUtils;
import com.ixneren.readerapi.common.GlobalConstants;

/**
 * 广告配置缓存任务
 */

class CacheWriteTask implements Runnable {
    final AdConfigManager manager;
    final String content;

    CacheWriteTask(AdConfigManager manager, String content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void run() {
        synchronized (manager.adMap) {
            StreamUtils.writeFile(GlobalConstants.AD_CONFIG_CACHE_FILE, content, 0);
        }
    }
}
