package com.ixneren.reader.index.entity;

/**
 * Reply of the ranking menu: the channels with their rankings.
 */
public class BookRankingsClassificationBean extends ChannelMenuBean {

    /** One channel with its ranking groups. */
    public static class DataBean extends Channel<DataBean.ListBean> {

        /** One group of rankings. */
        public static class ListBean extends Group<ListBean.ItemBean> {

            /** One ranking of the left menu (type 10) with its board id. */
            public static class ItemBean extends Item {
                private long bdid;

                public long getBdid() {
                    return bdid;
                }
            }
        }
    }
}
