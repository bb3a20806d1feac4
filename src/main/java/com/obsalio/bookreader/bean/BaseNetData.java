package com.obsalio.bookreader.bean;

/** The server's usual answer: code (0 = done), msg, and the payload in data. */
public class BaseNetData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
