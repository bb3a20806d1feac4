package com.ixneren.reader.integral.model;

/**
 * One withdrawal record. amount is in fen. status -1 failed, 0 in review, otherwise handled, and
 * then orderStatus 1 means paid out. detail is the text of the record's detail page.
 */
public class IntegralChangeItem {

    private String tilte;
    private String successTime;
    private int status;
    private float amount;
    private int orderStatus;
    private String detail;

    public String getTilte() {
        return tilte;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getDetail() {
        return detail;
    }
}
