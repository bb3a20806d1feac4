package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Reply of one ranking page: the ranked books.
 */
public class BookRankingsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** One page of a ranking. */
    public static class DataBean {
        private List<DataListBean> dataList;
        private int pageNo;
        private int total;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getTotal() {
            return total;
        }

        /** One ranked book: a board book with its category colours and its readers online. */
        public static class DataListBean extends BillBoardBookInfo {
            private String categoryColor;
            private String categoryColors;
            private String online;

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getCategoryColors() {
                return categoryColors;
            }

            public String getOnline() {
                return online;
            }
        }
    }
}
