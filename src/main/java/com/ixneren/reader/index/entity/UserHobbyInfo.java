package com.ixneren.reader.index.entity;

/**
 * Answer of saving the reading preference: {"code":0,"msg":"..."}.
 */
public class UserHobbyInfo {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
