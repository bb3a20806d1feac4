/*
 * A plain mutable row holder: every field has a getter and a setter, and none of them checks its
 * value. A new row therefore starts with type 0, which matches none of the three constants until
 * setType is called.
 */
package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * One row of the whole-billboard list: the header with the first three books (TYPE_HEADER), one
 * ranked book (TYPE_RANK) or the load-more footer (TYPE_LOAD_MORE).
 */
public class BillBoardAllInfo {

    /**
     * The three constants are the distinct values 1, 2 and 3.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_RANK = 2;
    public static final int TYPE_LOAD_MORE = 3;

    private int type;
    /**
     * The board id is kept as text here, while BillBoardDataInfo keeps its id as an int.
     */
    private String boardId;
    private List<BillBoardBookInfo> bookList;
    private BillBoardBookInfo bookInfo;
    private int loadMoreState;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public List<BillBoardBookInfo> getBookList() {
        return bookList;
    }

    public void setBookList(List<BillBoardBookInfo> bookList) {
        this.bookList = bookList;
    }

    public BillBoardBookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BillBoardBookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
    }
}
