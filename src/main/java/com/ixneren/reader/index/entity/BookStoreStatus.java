/*
 * A plain mutable holder in which each setter stores its argument as given and each getter returns
 * it, with no checks or derived values. A new instance starts with readMinutes and bookList null
 * and all three flags false, so the header shows nothing until a caller sets what it should show.
 */
package com.ixneren.reader.index.entity;

import com.ixneren.readerapi.entity.BookRecentlyInfoNew;

import java.util.List;

/**
 * State of the recommend page header: today's reading minutes, the sign-in mark and the recently
 * read books.
 */
public class BookStoreStatus {

    /**
     * Minutes are held as text, so no number parsing or formatting happens here and the value is
     * returned exactly as it was set.
     */
    private String readMinutes;
    private boolean haveSign;
    private boolean showReadDuration;
    private boolean showLateRead;
    private List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> bookList;

    public String getReadMinutes() {
        return readMinutes;
    }

    public void setReadMinutes(String readMinutes) {
        this.readMinutes = readMinutes;
    }

    public boolean isHaveSign() {
        return haveSign;
    }

    public void setHaveSign(boolean haveSign) {
        this.haveSign = haveSign;
    }

    public boolean isShowReadDuration() {
        return showReadDuration;
    }

    public void setShowReadDuration(boolean showReadDuration) {
        this.showReadDuration = showReadDuration;
    }

    public boolean isShowLateRead() {
        return showLateRead;
    }

    public void setShowLateRead(boolean showLateRead) {
        this.showLateRead = showLateRead;
    }

    public List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> getBookList() {
        return bookList;
    }

    /**
     * The caller's list reference is kept itself, not copied, so later changes to that list show
     * through getBookList.
     */
    public void setBookList(List<BookRecentlyInfoNew.BookRecentlyInfoBeanNew> bookList) {
        this.bookList = bookList;
    }
}
