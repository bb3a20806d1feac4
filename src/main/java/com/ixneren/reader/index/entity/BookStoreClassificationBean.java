package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Reply of the store classification: the channels with their category tiles.
 */
public class BookStoreClassificationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One channel (男生, 女生, 出版...) with its tile groups. */
    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One group of tiles under a title. */
        public static class ListBean {
            private String name;
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /** One tile: a sub category (type 11) with the covers of two of its books (img, comma separated). */
            public static class ItemBean {
                private String id;
                private String name;
                private String img;
                private String thirdCateListContent;
                private int type;
                private int position;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getThirdCateListContent() {
                    return thirdCateListContent;
                }

                public int getType() {
                    return type;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }
    }
}
