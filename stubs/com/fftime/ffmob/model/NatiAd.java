// Stand-in for the ffmob ADX SDK's native ad (third-party ad SDK): one placeholder ad in the feed
// template (tmid 21) with no images; it records its exposure and click area, no network.
package com.fftime.ffmob.model;

import android.app.Activity;
import android.view.View;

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

    /** Registers view as the ad's click area. */
    public void clk(Activity activity, View view) {
        this.clickView = view;
    }

    /** Records the ad's exposure. */
    public void display() {
        displayed = true;
    }
}
