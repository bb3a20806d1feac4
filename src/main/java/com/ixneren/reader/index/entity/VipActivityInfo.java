package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One item of a VIP offer group, shown as title, value and content.
 */
public class VipActivityInfo implements Serializable {

    private String title;
    private String value;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }
}
