package com.ixneren.ads.bean;

import java.util.Map;

/**
 * Ad id config answered by the server: network kind (TT_SDK, GDT, ...) to its ids.
 */
public class AdConfigBean {
    private Map<String, ADBean> data;

    public Map<String, ADBean> getData() {
        return data;
    }
}
