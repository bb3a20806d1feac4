/*
 * Receives the result of an ADX insert load started by AdMzBookShelfUtils.loadAdx. A failure goes
 * back through the owner's retry logic and is reported. A load copies the first image URL and the
 * raw result into the AdvertData, posts it as message 1031 and ends the round.
 */
package com.ixneren.ads.utils;

import android.os.Message;

import com.ads.insert.actionImp.AdCarouselTimer;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.fftime.ffmob.a.e.d_2;
import com.fftime.ffmob.model.NatiAd;

import java.util.List;

class AdInsertListener implements AdCarouselTimer {

    /**
     * 外部类
     */
    final AdMzBookShelfUtils owner;
    /**
     * 广告数据
     */
    final AdvertData advertData;

    AdInsertListener(AdMzBookShelfUtils owner, AdvertData advertData) {
        this.owner = owner;
        this.advertData = advertData;
    }

    @Override
    public void onFailed() {
        owner.onAdFailed();
        AdReportUtil.reportLoadFail(advertData.getAdvId(), advertData);
    }

    @Override
    public void onTick(long time) {

    }


    @Override
    public void onLoaded(Object result) {
        // The result type decides where images come from: NatiAd via getImgs, d_2 via getImgList.
        // Any other type leaves the list null.
        List<String> imageUrlList = null;
        if (result instanceof NatiAd) {
            NatiAd adData = (NatiAd) result;
            imageUrlList = adData.getImgs();
        }
        else if (result instanceof d_2) {
            d_2 adData = (d_2) result;
            imageUrlList = adData.getImgList();
        }

        // With no images the URL is set to an empty string, so an earlier value on this AdvertData
        // is overwritten.
        if (imageUrlList == null || imageUrlList.size() <= 0) {
            advertData.setImageUrl("");
        } else {
            advertData.setImageUrl(imageUrlList.get(0));
        }
        advertData.setExtra(result);

        Message msg = Message.obtain();
        msg.what = 1031;
        msg.obj = advertData;
        MessageCenter.sendMessage(msg);
        // Ends the round on success: the owner reports its current failure count and ids, then
        // resets them.
        owner.reportAndReset();
    }
}
