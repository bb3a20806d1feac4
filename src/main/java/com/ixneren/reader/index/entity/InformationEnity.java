package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the information-flow list of one tag: short story rows, each leading to a book.
 */
public class InformationEnity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One information row: title and subtitle of the excerpt and the book it comes from. */
    public static class DataBean implements Serializable {
        private String title;
        private String subTitle;
        private String bookId;
        private String bookName;
        private String authorName;
        private String cover;
        private String bookStatus;
        private String categoryName;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCover() {
            return cover;
        }

        public String getBookStatus() {
            return bookStatus;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
