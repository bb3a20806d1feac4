package com.ixneren.reader.ui;

import com.common.libraries.log.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Hears the share SDK's sign-in result that it restores after the reader's share sheet was
 * recreated; the share itself reports through the sheet's own UMShareListener, so this only notes
 * the outcome.
 */
class ShareAuthListener implements UMAuthListener {
    final SocialReadShareActivity activity;

    ShareAuthListener(SocialReadShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtils.debug("SocialReadShareActivity", "auth restored", platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        LogUtils.debug("SocialReadShareActivity", "auth error", platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtils.debug("SocialReadShareActivity", "auth cancelled", platform);
    }
}
