package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * Answer of the version check: code 0 is a valid answer; isUpdate 1 means a newer app exists at
 * url, type 2 makes the update forced, isShowDialog 1 asks for the update dialog, versionInfo is
 * the release text.
 */
public class VersionInfo implements Serializable {

    private int code;
    private String msg;
    private int isUpdate;
    private int type;
    private int isShowDialog;
    private String url;
    private String versionInfo;

    public int getCode() {
        return code;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getType() {
        return type;
    }

    public int getIsShowDialog() {
        return isShowDialog;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
