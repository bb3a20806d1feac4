package com.calsalix.lib_track.bean;

/**
 * Reply of the tracking server: {"code", "message", "content"}; code 100 means success.
 */
public class BaseTrackResponse<T> {
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "BaseTrackResponse{code=" + code + ", message='" + message + "', content=" + content + '}';
    }
}
