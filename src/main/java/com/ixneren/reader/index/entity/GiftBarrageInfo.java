/*
 * A mutable holder for one barrage line in which every field has a getter and a setter that store
 * and return values as given, with no validation. The numeric fields start at 0 and the text
 * fields at null until they are set.
 */
package com.ixneren.reader.index.entity;

/** One barrage line of the gift panel: who gave how many of which gift. */
public class GiftBarrageInfo {
    private int uid;
    private String userLogo;
    private String userName;
    private String bookGiftName;
    private String bookGiftUrl;
    /**
     * The count has no lower bound here, so 0 or a negative count is stored as is.
     */
    private int giftCount;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBookGiftName() {
        return bookGiftName;
    }

    public void setBookGiftName(String bookGiftName) {
        this.bookGiftName = bookGiftName;
    }

    public String getBookGiftUrl() {
        return bookGiftUrl;
    }

    public void setBookGiftUrl(String bookGiftUrl) {
        this.bookGiftUrl = bookGiftUrl;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
