package com.ixneren.dbservice.aidl;

/**
 * A task of the earn-integral list kept in the local database (table earn_integral_item), keyed by
 * its task id.
 */
public class EarnIntegralItem {

    private String id;

    public String getId() {
        return id;
    }
}
