package com.ixneren.reader.index.entity;

/** The server's answer to a given gift: the gift, how many, and the fan value it earned. */
public class GiftGivingInfo {
    private String imgUrl;
    private int count;
    private String title;
    private int contributeValue;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getContributeValue() {
        return contributeValue;
    }
}
