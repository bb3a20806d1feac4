/*
 * The class is Serializable, and its list holds BillBoardBookInfo, which is Serializable too, so a
 * whole board can be serialized together with its books. The click listeners read getId to open
 * BillBoardAllActivity for this board.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One billboard (ranking) card: its books and the action of its "more" button.
 */
public class BillBoardDataInfo implements Serializable {
    /**
     * This int is the value that the listeners pass to BillBoardAllActivity.instance.
     */
    private int id;
    private String name;
    private String bgImgUrl;
    private String actionName;
    private List<BillBoardBookInfo> list;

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

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public List<BillBoardBookInfo> getList() {
        return list;
    }

    public void setList(List<BillBoardBookInfo> list) {
        this.list = list;
    }

}
