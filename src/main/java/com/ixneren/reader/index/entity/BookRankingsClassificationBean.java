package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Reply of the ranking menu: the channels with their rankings.
 */
public class BookRankingsClassificationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One channel with its ranking groups. */
    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** One group of rankings. */
        public static class ListBean {
            private String name;
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /** One ranking of the left menu (type 10) with its board id. */
            public static class ItemBean {
                private String name;
                private int type;
                private int position;
                private long bdid;

                public String getName() {
                    return name;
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

                public long getBdid() {
                    return bdid;
                }
            }
        }
    }
}
