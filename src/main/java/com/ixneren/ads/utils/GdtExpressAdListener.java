/*
 * Receives GDT native express ad events for AdMzBookShelfUtils.loadGdtMd. onADLoaded replaces the
 * owner's current express view with the first loaded one, stores it in the AdvertData and posts
 * message 1031 before reportAndReset. onNoAD sends the failure back to the owner's retry logic.
 * Clicks and exposures are reported or forwarded; a close starts BookDetailLauncher and posts
 * message 16497 with the adv id.
 */
package com.ixneren.ads.utils;

import android.os.Message;
import android.util.Log;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.BookShelfAdView;
import com.ixneren.reader.ui.BookDetailLauncher;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * 外部类
     */
    final AdMzBookShelfUtils owner;
    /**
     * 广告数据
     */
    final AdvertData advertData;
    /**
     * 广告的sdkId
     */
    final String sdkId;
    /**
     * 广告回调
     */
    final BookShelfAdView.AdClickCallback callback;

    GdtExpressAdListener(AdMzBookShelfUtils owner, AdvertData advertData, String sdkId, BookShelfAdView.AdClickCallback callback) {
        this.owner = owner;
        this.advertData = advertData;
        this.sdkId = sdkId;
        this.callback = callback;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Pattern type 2 is handled apart: other types go to the click callback, while type 2 is
        // only reported as a click tagged "adType:VIDEO".
        if (nativeExpressADView.getBoundData().getAdPatternType() != 2) {
            callback.onAdClick(advertData);
        } else {
            AdReportUtil.reportClick(owner.activity, advertData.getAdvId(), advertData, new String[]{"adType:VIDEO"});
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Nothing happens on close once the activity is gone or finishing.
        if (owner.activity != null && !owner.activity.isFinishing()) {
            BookDetailLauncher.launch(owner.activity, advertData == null ? "" : advertData.getAdvId(), advertData);
            Message msg = Message.obtain();
            msg.obj = advertData.getAdvId();
            // Message 16497 carries the adv id, not the AdvertData.
            msg.what = 16497;
            MessageCenter.sendMessage(msg);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Exposure is always reported; the extra SDK event of type 3 is sent only in debug mode.
        AdReportUtil.reportExposure(owner.activity, advertData.getAdvId(), advertData);
        if (GlobalApp.getInstance().isDebugMode()) {
            AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(),
                    3, null);
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            // While the activity is alive, the stored view is destroyed on every load, before the
            // list is checked.
            if (owner.expressAdView != null) {
                owner.expressAdView.destroy();
            }
            if (list == null || list.size() == 0) {
                owner.onAdFailed();
                AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
            } else {
                // The first view becomes the owner's current view, so the owner's destroy or the
                // next load can release it.
                owner.expressAdView = list.get(0);
                advertData.setExtra(owner.expressAdView);
                Message msg = Message.obtain();
                msg.what = 1031;
                msg.obj = advertData;
                MessageCenter.sendMessage(msg);
                owner.reportAndReset();
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("NativeExpressAD", " GDT onNoAD");
        owner.onAdFailed();
        // With an error object, only an SDK event with its code and message is sent. Without one,
        // a load failure and a generic SDK event are reported.
        if (adError != null) {
            AdReportUtil.reportSdkEvent(advertData.getAdvId(), sdkId, 2,
                    adError.getErrorCode() + ", " + adError.getErrorMsg());
        } else {
            AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
            AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(),
                    0, "sdkre:0");
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Render failures are only reported; they do not call onAdFailed, so no next ad is
        // requested.
        AdReportUtil.reportSdkEvent(advertData.getAdvId(), sdkId, 2, "0, sdkre:0");

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
}
