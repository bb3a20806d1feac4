// Stand-in for the ffmob ADX SDK's native ad loader (third-party ad SDK): a load answers, on the
// main thread, with one placeholder NatiAd; no network. A code id ending in "tmid<N>" (e.g.
// "adx-tmid30") answers an ad of template N, any other one the feed template 21.
package com.fftime.ffmob.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fftime.ffmob.model.NatiAd;

import java.util.Collections;
import java.util.List;

public class NativeAdLoader {

    public interface NativeAdListener {
        void onADLoaded(List<NatiAd> ads);

        void onNoAD(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private final Activity activity;
    private final String tmid;

    public NativeAdLoader(Activity activity, String appName, String posId) {
        this.activity = activity;
        int at = posId == null ? -1 : posId.lastIndexOf("tmid");
        this.tmid = at < 0 ? "21" : posId.substring(at + 4);
    }

    public void loadAd(final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onADLoaded(Collections.singletonList(new NatiAd(activity, tmid)));
                }
            }
        });
    }

    /** The insert code's name for loadAd. */
    public void load(NativeAdListener listener) {
        loadAd(listener);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
