/*
 * A serializable holder of one history entry, with getter and setter pairs and no checks. yearName
 * and shortName are kept as separate strings and are never joined here.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One must-read board of the history list (a month of a year).
 */
public class MustReadTabInfo implements Serializable {
    private int id;
    private String yearName;
    private String shortName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}
