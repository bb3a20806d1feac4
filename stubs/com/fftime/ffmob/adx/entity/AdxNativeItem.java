// Stand-in for the ffmob ADX SDK's aggregated native ad item (third-party ad SDK): its source and
// images; the stand-in loaders never hand one out.
package com.fftime.ffmob.adx.entity;

import java.util.ArrayList;
import java.util.List;

public class AdxNativeItem {

    public String getSource() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "";
    }

    public String getIcon() {
        return "";
    }

    public String getCtaText() {
        return "";
    }
}
