package com.ixneren.reader.ui;

import com.common.libraries.log.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Hears the share SDK's sign-in result that it restores after the share screen (or the reader's
 * share sheet, ShareAuthListener) was recreated; the share itself reports through the screen's own
 * UMShareListener, so this only notes the outcome.
 */
class AuthResultCallback implements UMAuthListener {
    /** The page the outcome is noted under. */
    final String page;

    AuthResultCallback(SocialShareActivity activity) {
        this("SocialShareActivity");
    }

    AuthResultCallback(String page) {
        this.page = page;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtils.debug(page, "auth restored", platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        LogUtils.debug(page, "auth error", platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtils.debug(page, "auth cancelled", platform);
    }
}
