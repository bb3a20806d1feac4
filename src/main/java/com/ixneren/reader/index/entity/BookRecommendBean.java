/*
 * Wraps the reply as a code plus data. The data holds one OtherBookInfoBean for the finished book,
 * the tag items shared with BookDetailShowLabelBean, and a list of recommendations of the same
 * book type. OtherBookInfoBean is also the base of BookInfo, which adds a grade. Every class here
 * is read-only, with getters and no setters.
 */
package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Reply of the book-end page: the finished book, its tags and the books recommended after it.
 */
public class BookRecommendBean {

    /**
     * The reply code is kept apart from data, and nothing here substitutes an empty DataBean, so
     * getData may return null.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OtherBookInfoBean bookInfo;
        private List<BookDetailShowLabelBean.LabelItem> labels;
        /**
         * Uses the same element type as bookInfo. The list may be null, since nothing here
         * defaults it.
         */
        private List<OtherBookInfoBean> otherBookInfo;

        public OtherBookInfoBean getBookInfo() {
            return bookInfo;
        }

        public List<BookDetailShowLabelBean.LabelItem> getLabels() {
            return labels;
        }

        public List<OtherBookInfoBean> getOtherBookInfo() {
            return otherBookInfo;
        }

        public static class OtherBookInfoBean {

            private String bookId;
            private String bookName;
            private String authorName;
            private String bookImg;
            private String introduction;
            private String categoryName;
            private String categoryColor;
            private String wordCount;
            /**
             * Text, named bookStatue as in BillBoardBookInfo, unlike bookStatus in BookBoardInfo.
             */
            private String bookStatue;
            private String traceInfo;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getWordCount() {
                return wordCount;
            }

            public String getBookStatue() {
                return bookStatue;
            }

            public String getTraceInfo() {
                return traceInfo;
            }
        }
    }
}
