package com.ixneren.reader.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixneren.ads.AdConfigHelper;
import com.ixneren.ads.bean.AdvertData;

import com.ixneren.ads.utils.AdSdkInitializer;
import com.ixneren.push.manager.PushManager;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.util.AppPrefs;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sntech.ads.SNAdSdk;
import com.zalratec.utils.AdSlotController;

/**
 * The launcher. A first launch asks for privacy consent (UserTrustDialog with
 * FlashUserTrustListener); the listener starts the SDKs, explains and requests permissions, then
 * calls startNext(). A launch after consent starts the SDKs itself, shows the splash ad (slot
 * GG-1) and moves on when it is dismissed, fails or runs out.
 * startNext() leads to the first-run guide, then the reading-preference screen, and once both are
 * done straight to the main shell.
 */
public class FlashActivity extends AnalyticsSupportedActivity implements AdSlotController.AdEventListener {

    /** AppPrefs flag: the first-run guide has been gone through. */
    static final String PREF_GUIDE_SHOWN = "first_guide_shown";
    private static final int REQUEST_PERMISSIONS = 0x101;
    /** How long the splash waits for the ad slot's config before moving on. */
    private static final long AD_CONFIG_WAIT_MS = 3000L;
    /** Safety net once an ad shows: its countdown is 5 s unless the slot says otherwise. */
    private static final long AD_SHOW_LIMIT_MS = 6000L;

    /** When the splash started counting; 0 while the consent dialog holds it. */
    static long launchTime;

    boolean userAgreed;
    boolean showingTrustDialog;
    boolean adDismissing;
    ImageView adImage;
    String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean nextStarted;
    private boolean exitAsked;
    private AdSlotController adController;
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            startNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        adImage = findViewById(R.id.flash_ad_image);
        launchTime = System.currentTimeMillis();

        if (GlobalApp.getInstance().isPrivacyAgreed()) {
            userAgreed = true;
            initAfterAgreement(false);
            startSdks();
            showSplashAd();
        } else {
            showingTrustDialog = true;
            UserTrustDialog dialog = UserTrustDialog.newInstance(1);
            dialog.setListener(new FlashUserTrustListener(this));
            dialog.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        adImage.removeCallbacks(nextTask);
        if (adController != null) {
            adController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "flashActivity";
    }

    /**
     * Asks for the splash slot's config and shows its ad; a slot that is switched off, or no
     * answer within AD_CONFIG_WAIT_MS, moves straight on.
     */
    private void showSplashAd() {
        adImage.setVisibility(View.VISIBLE);
        adController = new AdSlotController(this, this, findViewById(R.id.flash_root), "GG-1");
        adImage.postDelayed(nextTask, AD_CONFIG_WAIT_MS);
        AdConfigHelper.requestAd("GG-1", new AdConfigHelper.AdvertListener() {
            @Override
            public void onAdvertLoaded(AdvertData advertData) {
                if (isFinishing() || nextStarted) {
                    return;
                }
                if (advertData != null && advertData.isVisiable()) {
                    adImage.removeCallbacks(nextTask);
                    adController.showAd(advertData);
                } else {
                    startNext();
                }
            }
        });
    }

    @Override
    public void onAdDismissed() {
        startNext();
    }

    /** The ad failed. */
    @Override
    public void onAdEvent(Object... objects) {
        startNext();
    }

    /**
     * The ad is showing: the splash picture fades out, and the launch goes on after
     * AD_SHOW_LIMIT_MS at the latest.
     */
    @Override
    public void onTimeout(long timeout, Object... objects) {
        if (isFinishing()) {
            return;
        }
        if (!adDismissing && adImage.getVisibility() != View.GONE) {
            AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
            anim.setAnimationListener(new FlashAnimListener(this));
            anim.setDuration(300L);
            adImage.startAnimation(anim);
        }
        adImage.removeCallbacks(nextTask);
        adImage.postDelayed(nextTask, AD_SHOW_LIMIT_MS);
    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    /**
     * Work that may run only once consent exists. fromDialog is true right after the user agreed
     * in this launch, false when the consent was given before.
     */
    void initAfterAgreement(boolean fromDialog) {
        if (launchTime == 0L) {
            launchTime = System.currentTimeMillis();
        }
        AppPrefs.getInstance().setAppStartTime(launchTime);
    }

    /** The SDK start-up of a launch whose consent was given earlier (the same as on agreeing). */
    private void startSdks() {
        GlobalApp app = GlobalApp.getInstance();
        app.initServices();
        app.initThirdPartySdks(app);
        SNAdSdk.updatePrivacyAgreed(app, true);
        PushManager.init();
        AdSdkInitializer.getInstance().initAds(app, NetworkUtils.getDeviceId(app));
    }

    void requestAppPermissions() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            startNext();
        }
    }

    /**
     * Leaves the splash: to the guide on a first run, to the reading-preference screen while no
     * preference is stored, else to the main shell.
     */
    void startNext() {
        if (nextStarted || isFinishing()) {
            return;
        }
        nextStarted = true;
        Intent intent;
        if (!AppPrefs.getInstance().getBooleanValue(PREF_GUIDE_SHOWN, false)) {
            intent = FirstGuideActivity.createIntent(this);
        } else if (!GlobalApp.getInstance().hasReadPreference()) {
            intent = new Intent(this, UserHobbyActivity.class);
        } else {
            intent = new Intent(this, FrameActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * While the consent is refused, the first finish() (from FlashUserTrustListener.onRefuse)
     * explains that the app cannot be used without it; the dialog's button (FlashExitListener)
     * then really finishes.
     */
    @Override
    public void finish() {
        if (showingTrustDialog && !userAgreed && !exitAsked) {
            exitAsked = true;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.flash_exit_title)
                    .setMessage(R.string.flash_exit_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.flash_exit_button, new FlashExitListener(this))
                    .show();
            return;
        }
        super.finish();
    }
}
