package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * One page of a store book list (a category or a channel board) with the filter state the server
 * used: dataList for category pages (pageType 1), data for the others.
 */
public class BookStoreListBean {

    private List<DataListBean> data;
    private List<DataListBean> dataList;
    private CateListTwoBean cateListTwo;

    public List<DataListBean> getData() {
        return data;
    }

    public void setData(List<DataListBean> data) {
        this.data = data;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public CateListTwoBean getCateListTwo() {
        return cateListTwo;
    }

    public void setCateListTwo(CateListTwoBean cateListTwo) {
        this.cateListTwo = cateListTwo;
    }

    /** One book row of the list: a board book with the colour of its category label. */
    public static class DataListBean extends BillBoardBookInfo {
        private String categoryColor;

        public String getCategoryColor() {
            return categoryColor;
        }
    }

    /** The filter state: sort, sub category, book status, word-count range and the sub categories. */
    public static class CateListTwoBean {
        private int sortType;
        private int thirdCateId;
        private int bookStatus;
        private int wordCountType;
        private List<ThirdCateListBean> thirdCateList;

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getThirdCateId() {
            return thirdCateId;
        }

        public void setThirdCateId(int thirdCateId) {
            this.thirdCateId = thirdCateId;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public int getWordCountType() {
            return wordCountType;
        }

        public void setWordCountType(int wordCountType) {
            this.wordCountType = wordCountType;
        }

        public List<ThirdCateListBean> getThirdCateList() {
            return thirdCateList;
        }

        public void setThirdCateList(List<ThirdCateListBean> thirdCateList) {
            this.thirdCateList = thirdCateList;
        }

        /** One sub category (or word-count range) of the filter. */
        public static class ThirdCateListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
