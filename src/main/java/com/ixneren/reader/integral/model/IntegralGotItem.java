package com.ixneren.reader.integral.model;

/**
 * One coin income record: what it was for, when, and how many coins (negative when spent).
 */
public class IntegralGotItem {

    private String title;
    private String time;
    private int points;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getPoints() {
        return points;
    }
}
