package com.ixneren.reader.index.entity;

import com.ixneren.dbservice.entity.AccountData;

import java.io.Serializable;
import java.util.List;

/**
 * The my-center answer of the server: the current user, the menu entries and the search hot words.
 * A code of 0 means success.
 */
public class SliderBean implements Serializable {

    private int code;
    private AccountData user;
    private List<SidebarData> data;
    private List<String> hotWords;

    public int getCode() {
        return code;
    }

    public AccountData getUser() {
        return user;
    }

    public List<SidebarData> getData() {
        return data;
    }

    public List<String> getHotWords() {
        return hotWords;
    }
}
