package com.ixneren.dbservice.aidl;

/**
 * An analytics log entry waiting to be sent (table log_item). The id is given by the database.
 */
public class LogItem {

    private Long id;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
