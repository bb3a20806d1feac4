package com.ixneren.reader.index.entity;

/**
 * Reply of the store classification: the channels with their category tiles.
 */
public class BookStoreClassificationBean extends ChannelMenuBean {

    /** One channel (男生, 女生, 出版...) with its tile groups. */
    public static class DataBean extends Channel<DataBean.ListBean> {

        /** One group of tiles under a title. */
        public static class ListBean extends Group<ListBean.ItemBean> {

            /** One tile: a sub category (type 11) with the covers of two of its books (img, comma separated). */
            public static class ItemBean extends Item {
                private String id;
                private String img;
                private String thirdCateListContent;

                public String getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getThirdCateListContent() {
                    return thirdCateListContent;
                }
            }
        }
    }
}
