/*
 * Holds one search-suggestion row: its text, a subtitle and a type code that picks its icons.
 */
package com.ixneren.reader.search;

/**
 * @Description 搜索联想数据
 */
public class SearchMindItem {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_AUTHOR = 2;
    public static final int TYPE_TAG = 3;
    public static final int TYPE_BOOK = 4;

    private String text;
    private String subtitle;
    private int type;

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns an empty string for a null text, so callers can call indexOf on it without a check.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public int getType() {
        return type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

}
