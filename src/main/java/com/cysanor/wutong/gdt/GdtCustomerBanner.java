/*
 * Adapter that lets the mediation SDK load and show a banner from the com.qq.e ad network. load
 * passes this adapter, the context and the service config to GdtBannerLoadTask through
 * GdtTaskRunner, and onDestroy queues GdtBannerDestroyTask through the runner's release path.
 * bannerView is package-private; this class only reads it, in getAdView and isReadyStatus.
 */
package com.cysanor.wutong.gdt;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class GdtCustomerBanner extends GMCustomBannerAdapter {
    private static final String TAG = "TMediationSDK_DEMO_" + GdtCustomerBanner.class.getSimpleName();

    // 广点通横幅广告视图
    UnifiedBannerView bannerView;

    public boolean isBidding() {
        // Only a bidding type of exactly 1 counts as bidding; 0 or any other value returns false.
        return getBiddingType() == 1 ? true : false;
    }

    @Override
    public View getAdView() {
        return bannerView;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // A view that exists but fails isValid still reports not ready.
        if (bannerView != null && bannerView.isValid()){
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(final Context context, final GMAdSlotBanner adSlotBanner, final GMCustomServiceConfig gmCustomServiceConfig) {
        // The banner slot argument is not passed on; only the service config reaches the load
        // task.
        GdtTaskRunner.runTask(new GdtBannerLoadTask(this, context, gmCustomServiceConfig));

    }

    // 可选方法
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // super.onDestroy runs first, then teardown is queued with runReleaseTask rather than
        // runTask.
        GdtTaskRunner.runReleaseTask(new GdtBannerDestroyTask(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    /**
     * Package-private accessor so other classes in the package can log under the same tag.
     */
    static String getLogTag() {
        return TAG;
    }
}
