package com.ixneren.welfare.entity;

/**
 * Coins paid for a claimed continuous-sign reward, and the extra coins a reward video adds.
 */
public class RewardGivingInfo {
    private int getCoin;
    private int againGetCoin;

    public int getGetCoin() {
        return getCoin;
    }

    public int getAgainGetCoin() {
        return againGetCoin;
    }
}
