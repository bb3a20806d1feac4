/*
 * Full-screen flash page that shows the header image, logs an action and posts dismissTask on that
 * image to run after 800 ms. The ad event callback, onAdDismissed and onPause all run the same
 * dismissTask directly. onTimeout fades the image out over 300 ms and replaces any pending post
 * with one delayed by the given number of seconds. The activity is registered with GlobalApp from
 * onCreate until onDestroy.
 */
package com.ixneren.reader.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixneren.ads.view.AdvtisementSpreadView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ActionLogger;
import com.zalratec.utils.AdSlotController;
import com.swipe.SwipeBackActivity;

/**
 * 直接启动闪屏广告展示类
 *
 */

public class TailAdFlashActivity extends AnalyticsSupportedActivity implements AdSlotController.AdEventListener {

    static private String TAG = "TailAdFlashActivity";
    /**
     * Holds the last timeout passed to onTimeout, in seconds.
     */
    private long countdownSeconds = 0;

    ImageView adImage;

    /**
     * onTimeout skips the fade animation while this is true.
     */
    boolean adDismissing = false;

    /**
     * Set in onPause and cleared in onResume, so onAdDismissed does nothing while the page is in
     * the background.
     */
    private boolean isPaused = false;

    private static final long defaultDelay = 1L;
    /**
     * One shared instance, which lets removeCallbacks in onTimeout cancel the 800 ms post made in
     * initView.
     */
    private Runnable dismissTask = new TailAdFlashFinishTask(this);


    private AdvtisementSpreadView adView;


    private void initView() {
        adImage = findViewById(R.id.header_icon);
        adImage.setVisibility(View.VISIBLE);

        ActionLogger.getInstance().log("2003", "3-6");

        // Posted on adImage so that onTimeout can remove this same runnable from the view and post
        // it again.
        adImage.postDelayed(dismissTask, 800L);

    }

    @Override
    public void onAdDismissed() {
        if (!isPaused) {
            dismissTask.run();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tail_ad_flash);

        GlobalApp.getInstance().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalApp.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Set before dismissTask runs, so an onAdDismissed arriving during the pause will not run
        // it a second time.
        isPaused = true;
        // 关闭
        dismissTask.run();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onAdEvent(Object... objects) {
        // Skipped once the activity is finishing, so a late ad event does not run the dismissal
        // again.
        if (!isFinishing()) {
            dismissTask.run();
        }
    }

    @Override
    public void onTimeout(long timeout, Object... objects) {
        if (!isFinishing()) {

            // 动画效果
            AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
            anim.setAnimationListener(new TailAdFlashAnimListener(this));
            anim.setDuration(300L);
            // The fade starts only when not dismissing and the image is not gone, but the
            // countdown below is reset in every case.
            if (!adDismissing && adImage.getVisibility() != View.GONE) {
                adImage.startAnimation(anim);
            }


            this.countdownSeconds = timeout;
            // Drop the earlier post so only the latest countdown fires. timeout is in seconds,
            // so 3 becomes 3000 ms.
            adImage.removeCallbacks(dismissTask);
            adImage.postDelayed(dismissTask, this.countdownSeconds * 1000L);


        }


    }

    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    @Override
    public String getPageId() {
        return "tailAdFlashActivity";
    }


}
