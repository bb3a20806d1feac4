// Stand-in for the ffmob ADX SDK's native ad (third-party ad SDK): one placeholder ad in the feed
// template (tmid 21) titled "AD", with no images and no video; it records its exposure and click
// area, no network.
package com.fftime.ffmob.model;

import android.app.Activity;
import android.view.View;

import com.fftime.ffmob.video.VideoAdView;
import com.fftime.ffmob.video.draw.DrawVideoAdView;

import java.util.ArrayList;
import java.util.List;

public class NatiAd {

    private View clickView;
    private boolean displayed;

    /** Template id of the ad. */
    public String getTmid() {
        return "21";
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

    /** The ad's video view; the placeholder ad has no video. */
    public VideoAdView getVideoAdView() {
        return null;
    }

    public DrawVideoAdView getDrawVideoAdView() {
        return null;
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
