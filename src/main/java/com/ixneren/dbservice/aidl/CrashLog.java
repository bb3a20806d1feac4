package com.ixneren.dbservice.aidl;

/**
 * A crash report waiting to be sent (table crash_log). The id is given by the database.
 */
public class CrashLog {

    private Long id;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
