// Stand-in for the ffmob ADX SDK's native ad (third-party ad SDK): one placeholder ad titled "AD"
// in the template its loader was asked for (tmid), with no images; templates 30 (video) and 32
// (draw video) carry a placeholder video view. It records its exposure and click area, no network.
package com.fftime.ffmob.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fftime.ffmob.video.VideoAdView;
import com.fftime.ffmob.video.draw.DrawVideoAdView;

import java.util.ArrayList;
import java.util.List;

public class NatiAd {

    private View clickView;
    private boolean displayed;
    private final Context context;
    private final String tmid;
    private VideoAdView videoAdView;
    private DrawVideoAdView drawVideoAdView;

    public NatiAd(Context context, String tmid) {
        this.context = context;
        this.tmid = tmid;
    }

    /** Template id of the ad. */
    public String getTmid() {
        return tmid;
    }

    public List<String> getImgs() {
        return new ArrayList<>();
    }

    /** Name of the ad's source. */
    public String getSource() {
        return "";
    }

    /** Name of the ad (for reports). */
    public String getName() {
        return "placeholder";
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "";
    }

    /** Text of the call-to-action button; "" lets the app use its own. */
    public String getCtatext() {
        return "";
    }

    public String getIcon() {
        return "";
    }

    public String getImg() {
        return "";
    }

    public String getCover() {
        return "";
    }

    /** Shake area of the ad (width, height); 0: the ad has none. */
    public int getFcr() {
        return 0;
    }

    public int getFcn() {
        return 0;
    }

    /** The ad's video view (template 30), null for the other templates. */
    public VideoAdView getVideoAdView() {
        if (videoAdView == null && "30".equals(tmid)) {
            videoAdView = new VideoAdView(context);
        }
        return videoAdView;
    }

    /** The ad's full-screen video view (template 32), null for the other templates. */
    public DrawVideoAdView getDrawVideoAdView() {
        if (drawVideoAdView == null && "32".equals(tmid)) {
            drawVideoAdView = new DrawVideoAdView(context);
        }
        return drawVideoAdView;
    }

    /** Registers view as the ad's click area. */
    public void clk(Activity activity, View view) {
        this.clickView = view;
    }

    /** Records the ad's exposure. */
    public void display() {
        displayed = true;
    }
}
