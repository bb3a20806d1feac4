package com.ixneren.reader.index.entity;

/**
 * One gift of the gift panel. giftType 1 is paid in gold coins (coinCount each), 2 in cash
 * (price in fen; discountPrice, when above 0, is what is charged instead).
 */
public class GiftInfo {
    private int id;
    private String name;
    private String imgUrl;
    private int giftType;
    private int coinCount;
    private int price;
    private int discountPrice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getCoinCount() {
        return coinCount;
    }

    /** The cash price in fen that one gift costs now. */
    public int getEffectivePrice() {
        return discountPrice > 0 ? discountPrice : price;
    }
}
