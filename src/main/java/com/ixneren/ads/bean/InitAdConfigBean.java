package com.ixneren.ads.bean;

import java.util.Map;

/**
 * Start-up ad config file: SDK key (TT, BAI_DU, GDT_SDK, ...) to its switch.
 */
public class InitAdConfigBean {
    private Map<String, InitAdBean> data;

    public Map<String, InitAdBean> getData() {
        return data;
    }
}
