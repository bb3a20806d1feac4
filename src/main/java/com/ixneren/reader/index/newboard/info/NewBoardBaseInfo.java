package com.ixneren.reader.index.newboard.info;

/**
 * One board module of the board binders (Through*ViewBinder): its id and title, its books (a
 * list of BoardBookInfo, or BoardRealListenInfo for the audio boards), whether it is drawn on
 * white, and whether its title row is hidden.
 */
public class NewBoardBaseInfo {

    private int id;
    private String name;
    private Object data;
    private boolean white = true;
    private boolean hideTitle;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public boolean isWhite() {
        return white;
    }

    /** True hides the title row. */
    public boolean isHideTitle() {
        return hideTitle;
    }
}
