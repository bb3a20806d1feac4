// Stand-in for the GroMore (Pangle mediation) ad SDK: no network; answers with a placeholder ad.
// The placeholder native ad served for a banner slot: titled "AD", with a dislike dialog whose
// reasons are listed in a plain dialog; a picked reason goes to the dialog's callback, then to the
// banner's dislike callback (the banner's own dislike).
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class GMNativeAdInfo {

    static final String[] REASONS = {"不感兴趣", "内容重复"};
    private final GMBannerAd banner;

    GMNativeAdInfo(GMBannerAd banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return "";
    }

    public boolean hasDislike() {
        return true;
    }

    public GMAdDislike getDislikeDialog(final Activity activity) {
        return new GMAdDislike() {
            private GMDislikeCallback callback;

            @Override
            public void showDislikeDialog() {
                new AlertDialog.Builder(activity).setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSelected(which, REASONS[which]);
                        }
                        banner.disliked(which, REASONS[which]);
                    }
                }).show();
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void setDislikeCallback(GMDislikeCallback callback) {
                this.callback = callback;
            }
        };
    }
}
