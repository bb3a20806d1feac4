package com.ixneren.welfare.entity;

/**
 * Coins paid for a sign-in (or a task), and the extra coins a reward video adds.
 */
public class SignInGivingInfo {
    private int getCoin;
    private int againGetCoin;

    public SignInGivingInfo() {
    }

    public SignInGivingInfo(int getCoin, int againGetCoin) {
        this.getCoin = getCoin;
        this.againGetCoin = againGetCoin;
    }

    public int getGetCoin() {
        return getCoin;
    }

    public int getAgainGetCoin() {
        return againGetCoin;
    }
}
