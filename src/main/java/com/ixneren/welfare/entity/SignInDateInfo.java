package com.ixneren.welfare.entity;

/**
 * One day of the sign-in cycle: day number (1-based), date text and status: 1 signed, 2 missed
 * (make-up sign possible), 3 today unsigned, 4 to come.
 */
public class SignInDateInfo {
    private int status;
    private int day;
    private String date;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }
}
