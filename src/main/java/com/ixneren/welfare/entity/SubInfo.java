package com.ixneren.welfare.entity;

/**
 * Answer of a coin claim: code 0 means paid.
 */
public class SubInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
