/*
 * Receives GDT self-rendered ad data for AdMzBookShelfUtils.loadGdtZxr. The first item of a
 * non-empty list, unless it has pattern type 2, fills the AdvertData's image URL and extra. It is
 * then posted as message 1031 before the round is reported. Any other outcome goes to the owner's
 * retry logic with a load-failure report.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

class GdtUnifiedAdListener implements NativeADUnifiedListener {

    /**
     * 外部类
     */
    final AdMzBookShelfUtils owner;
    /**
     * 广告数据
     */
    final AdvertData advertData;

    GdtUnifiedAdListener(AdMzBookShelfUtils owner, AdvertData advertData) {
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A destroyed or finishing activity counts as a failure here, so it can still lead to a
        // next-ad request.
        if (owner.activity != null && !owner.activity.isFinishing() && list != null && list.size() != 0) {
            NativeUnifiedADData adData = list.get(0);
            // 视频类型不展示
            if (adData.getAdPatternType() == 2) {
                owner.onAdFailed();
                AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
                return;
            }
            advertData.setImageUrl(adData.getImgUrl());
            advertData.setExtra(adData);
            Message msg = Message.obtain();
            msg.what = 1031;
            msg.obj = advertData;
            MessageCenter.sendMessage(msg);
            owner.reportAndReset();
        } else {
            owner.onAdFailed();
            AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // SDK errors report only the error code, as an SDK event of type 1.
        owner.onAdFailed();
        AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
        AdReportUtil.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(),
                1, adError.getErrorCode() + "");
    }
}
