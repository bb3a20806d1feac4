package com.ixneren.reader.index.entity;

/**
 * One row of the billboard list: a ranking card (TYPE_RANK), a classify card (TYPE_CLASSIFY) or
 * the load-more footer (TYPE_LOAD_MORE, whose look comes from loadMoreState).
 */
public class BillBoardInfo {

    public static final int TYPE_RANK = 1;
    public static final int TYPE_CLASSIFY = 2;
    public static final int TYPE_LOAD_MORE = 3;

    private int type;
    private BillBoardDataInfo boardInfo;
    private int loadMoreState;

    public BillBoardInfo() {
    }

    public BillBoardInfo(int type, BillBoardDataInfo boardInfo) {
        this.type = type;
        this.boardInfo = boardInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BillBoardDataInfo getBoardInfo() {
        return boardInfo;
    }

    public void setBoardInfo(BillBoardDataInfo boardInfo) {
        this.boardInfo = boardInfo;
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
    }
}
