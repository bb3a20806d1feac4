package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One entry of the my-center menu sent with the user data: an id, a name, a target url
 * ("set/bind_weixin..." and "set/bind_phone..." mark the bind entries), a tip text and an icon name.
 */
public class SidebarData implements Serializable {

    private String id;
    private String name;
    private String url;
    private String tips;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTips() {
        return tips;
    }

    /** Name of the entry's icon as text, e.g. "R.drawable.gift". */
    public String getIcon() {
        return icon;
    }
}
