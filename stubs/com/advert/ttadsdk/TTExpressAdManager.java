// Stand-in for the Pangle (TT) ad module's express (template) ad manager (outside ad SDK module,
// created by class name at start-up): no network. A load draws the placeholder ad into the given
// container (loaded, shown; a tap fires clicked); destroy takes it out again.
package com.advert.ttadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.comm.advert.bridge.TTExpressAdManagerBridge;
import com.comm.advert.entity.TTExpressAdEntity;
import com.cysanor.ad.adbase.imp.AdImpBase;

import java.util.ArrayList;
import java.util.List;

import adstandin.PlaceholderAd;

public class TTExpressAdManager implements TTExpressAdManagerBridge {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> shown = new ArrayList<>();

    @Override
    public void loadAd(Activity activity, String codeId, int width, int height, final FrameLayout container, int interval,
                       TTExpressAdEntity entity, final AdImpBase listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                container.removeAllViews();
                shown.add(PlaceholderAd.showIn(container, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }));
                listener.onAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        for (View view : shown) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    @Override
    public void clear() {
        shown.clear();
    }
}
