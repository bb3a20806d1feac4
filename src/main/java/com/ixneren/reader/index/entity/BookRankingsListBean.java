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

        /** One ranked book. */
        public static class DataListBean {
            private String bookid;
            private String newBookName;
            private String authorName;
            private String cover;
            private String intro;
            private String categoryName;
            private String categoryColor;
            private String categoryColors;
            private String wordCount;
            private String bookStatue;
            private String grade;
            private String online;

            public String getBookid() {
                return bookid;
            }

            public String getNewBookName() {
                return newBookName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getCover() {
                return cover;
            }

            public String getIntro() {
                return intro;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getCategoryColors() {
                return categoryColors;
            }

            public String getWordCount() {
                return wordCount;
            }

            public String getBookStatue() {
                return bookStatue;
            }

            public String getGrade() {
                return grade;
            }

            public String getOnline() {
                return online;
            }
        }
    }
}
