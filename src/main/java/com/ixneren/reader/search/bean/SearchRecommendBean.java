package com.ixneren.reader.search.bean;

import java.util.List;

/**
 * One ranking card of the search page: its name, its type and its books.
 */
public class SearchRecommendBean {

    private String name;
    private int type;
    private List<FreeSearchRecommandBookListBean> freeSearchRecommandBookList;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<FreeSearchRecommandBookListBean> getFreeSearchRecommandBookList() {
        return freeSearchRecommandBookList;
    }
}
