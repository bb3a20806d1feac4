/*
 * Serializable data holder for a tag search result. It holds display text, display tags, raw tags,
 * and a list of books, each with an id, name, cover and read count.
 */
package com.ixneren.reader.search;

import android.text.TextUtils;

import com.ixneren.reader.util.NumberFormatUtil;

import java.io.Serializable;
import java.util.List;

public class SearchTagInfo implements Serializable {

    private String showText;
    private String showTags;
    private String tags;
    private List<ListBean> list;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getShowTags() {
        return showTags;
    }

    public void setShowTags(String showTags) {
        this.showTags = showTags;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Also Serializable, since the outer object holds a list of these and Java serialization needs
     * every element to be serializable.
     */
    public static class ListBean implements Serializable {

        private String bookId;
        private String bookName;
        private String cover;
        private String readPv;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getReadPv() {
            // A null or empty read count is replaced by "0" and stored back in the field before
            // formatting. NumberFormatUtil.formatCount therefore never receives an empty value.
            if (TextUtils.isEmpty(readPv)) readPv = "0";
            return NumberFormatUtil.formatCount(readPv);
        }

        public void setReadPv(String readPv) {
            this.readPv = readPv;
        }
    }
}
