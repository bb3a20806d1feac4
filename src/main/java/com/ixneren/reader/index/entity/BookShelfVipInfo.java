package com.ixneren.reader.index.entity;

/**
 * Answer of the shelf VIP info: {"code":0,"data":{"giftBag":{"id":..,"days":..}}}. A new user's
 * gift bag grants VIP for its days once claimed; data.giftBag is null when there is none.
 */
public class BookShelfVipInfo {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private GiftBag giftBag;

        public GiftBag getGiftBag() {
            return giftBag;
        }
    }

    public static class GiftBag {

        private long id;
        private int days;

        public long getId() {
            return id;
        }

        public int getDays() {
            return days;
        }
    }
}
