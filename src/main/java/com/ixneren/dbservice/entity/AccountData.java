/*
 * A Serializable holder for the signed-in account, with plain getters and setters plus three
 * derived checks: isBind, isVip and isValidityVip. No serialVersionUID is declared, so adding or
 * removing fields changes the default serialized form of this class.
 */
package com.ixneren.dbservice.entity;

import java.io.Serializable;

/**
 * The signed-in user's account as the server sends it and the app keeps it (id, names, avatar,
 * binding and VIP state).
 */
public class AccountData implements Serializable {

    private int id;
    private String name;
    private String nickName;
    private String logo;
    /** 0 = not bound; 1 and 2 = bound (phone or third-party account). */
    private int isBind;
    /** 1 = VIP. */
    private int isVip;
    /** VIP end time in milliseconds. */
    private long chargeVipDate;
    private boolean cowCardVip;
    private int integral;
    private String lastLoginTime;
    private int login_num_sum;
    private int vipPopupStatus;
    private int vipRemainingDays;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsBind() {
        return isBind;
    }

    /**
     * Any nonzero isBind counts as bound. This includes 1 and 2, and also any other value the
     * server might send.
     */
    public boolean isBind() {
        return isBind != 0;
    }

    /**
     * Only exactly 1 counts as VIP. For example, isVip 2 returns false here, and isValidityVip
     * then returns false as well.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /** VIP and not yet expired. */
    public boolean isValidityVip() {
        // Compares against the device clock in milliseconds. For example, isVip 1 with
        // chargeVipDate 0 gives false, and the same account with a chargeVipDate one day ahead
        // gives true. cowCardVip plays no part in this check.
        return isVip() && chargeVipDate > System.currentTimeMillis();
    }

    public long getChargeVipDate() {
        return chargeVipDate;
    }

    public void setChargeVipDate(long chargeVipDate) {
        this.chargeVipDate = chargeVipDate;
    }

    public boolean isCowCardVip() {
        return cowCardVip;
    }

    public void setCowCardVip(boolean cowCardVip) {
        this.cowCardVip = cowCardVip;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLogin_num_sum() {
        return login_num_sum;
    }

    public int getVipPopupStatus() {
        return vipPopupStatus;
    }

    public int getVipRemainingDays() {
        return vipRemainingDays;
    }
}
