/*
 * Handles the privacy-agreement dialog on the splash screen. Refusing finishes the activity.
 * Agreeing records consent, runs the initialisation that waits for it, and then either moves on or
 * asks for missing permissions.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.push.manager.PushManager;
import com.ixneren.reader.ui.dialog.PermissionGetPopup;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.PermissionChecker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.library.dialog.XPopup;
import com.sntech.ads.SNAdSdk;

class FlashUserTrustListener implements UserTrustDialog.UserTrustListener {
    final FlashActivity activity;

    FlashUserTrustListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // Consent is stored and the activity flags are set before services, third-party SDKs, push
        // and ads are initialised, so those steps run with consent already recorded.
        FlashActivity.launchTime = 0L;
        GlobalApp.getInstance().setPrivacyAgreed(true);
        this.activity.userAgreed = true;
        this.activity.showingTrustDialog = false;
        GlobalApp.getInstance().onPrivacyAgreed();
        this.activity.initAfterAgreement(true);
        GlobalApp.getInstance().initServices();
        GlobalApp.getInstance().initThirdPartySdks(GlobalApp.getInstance());
        SNAdSdk.updatePrivacyAgreed(GlobalApp.getInstance(), true);
        PushManager.init();
        AdSdkInitializer.getInstance().initAds(GlobalApp.getInstance(), NetworkUtils.getDeviceId(GlobalApp.getInstance()));
        EventTracker.getInstance().trackEvent("2524", "1-3");
        // A null permission list counts as nothing to request, so startNext() runs; otherwise the
        // permission popup appears only when some permission is still missing.
        if (this.activity.permissions == null || PermissionChecker.hasPermissions(this.activity.permissions)) {
            this.activity.startNext();
            return;
        }
        new XPopup.Builder(this.activity).c(false).d(false).a(new PermissionGetPopup(this.activity, new FlashPermissionPopupListener(this))).z();
    }

    @Override
    public void onRefuse() {
        this.activity.finish();
    }
}
