// Stand-in for the Pangle (TT) ad module's native/splash manager (outside ad SDK module, created by
// class name at start-up): no network. A native or feed load draws the placeholder ad into the
// entity's root container, shows the slot (loaded, shown; a tap fires clicked); a splash does the
// same in its containers and is over after the SDK's countdown or a tap. No video plays.
package com.advert.ttadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.comm.advert.bridge.TTAdManagerBridge;
import com.comm.advert.entity.tt.TTAdEntity;
import com.comm.advert.entity.tt.TTFeedsAdEntity;
import com.comm.advert.model.request.AdRequestEntity;
import com.cysanor.ad.adbase.imp.AdImpBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstandin.PlaceholderAd;

public class TTAdManager implements TTAdManagerBridge {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Placeholder views drawn per slot (advId). */
    private final Map<String, List<View>> shown = new HashMap<>();
    /** The splash showing now, while it is not over. */
    private Runnable splashOver;

    @Override
    public void loadAd(TTAdEntity entity, AdImpBase listener) {
        show(entity.getAdvId(), entity.getAdContainer(), entity.getRootContainer(), listener);
    }

    @Override
    public void loadFeedsAd(TTFeedsAdEntity entity, AdImpBase listener) {
        show(entity.getAdvId(), entity.getAdContainer(), entity.getRootContainer(), listener);
    }

    private void show(final String advId, final ViewGroup slot, final ViewGroup container, final AdImpBase listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                container.removeAllViews();
                View view = PlaceholderAd.showIn(container, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                });
                slot.setVisibility(View.VISIBLE);
                if (!shown.containsKey(advId)) {
                    shown.put(advId, new ArrayList<View>());
                }
                shown.get(advId).add(view);
                listener.onAdShow();
            }
        });
    }

    @Override
    public void destroy(String advId) {
        List<View> views = shown.remove(advId);
        if (views != null) {
            for (View view : views) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }

    @Override
    public void loadSplashAd(final AdRequestEntity entity, final AdImpBase listener) {
        release(null);
        final boolean[] over = new boolean[1];
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                over[0] = true;
                handler.removeCallbacks(this);
            }
        };
        splashOver = end;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (over[0]) {
                    return;
                }
                listener.onAdLoaded();
                entity.getAdContainer().setVisibility(View.VISIBLE);
                PlaceholderAd.showIn(entity.getRootContainer(), new Runnable() {
                    @Override
                    public void run() {
                        if (!over[0]) {
                            listener.onAdClick();
                            end.run();
                        }
                    }
                });
                listener.onAdShow();
                handler.postDelayed(end, PlaceholderAd.SPLASH_MILLIS);
            }
        });
    }

    /** The splash is over (one splash at a time): no more events. */
    @Override
    public void release(String posId) {
        if (splashOver != null) {
            splashOver.run();
            splashOver = null;
        }
    }

    @Override
    public void stop(String placeId) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
}
