package com.ixneren.wallet.entity;

/**
 * One withdrawal option: the amount in yuan, the coins it costs, and for type 1 options how many
 * withdrawals of it are left.
 */
public class WithdrawalInfo {

    private int id;
    private String money;
    private String consumeCoin;
    private int type;
    private int restrictCount;
    private transient boolean select;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getConsumeCoin() {
        return consumeCoin;
    }

    public int getType() {
        return type;
    }

    public int getRestrictCount() {
        return restrictCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
