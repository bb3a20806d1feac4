package com.ixneren.welfare.entity;

/**
 * One continuous-sign reward: reached after signInDays days, pays rewardCoin. status: 1 claimed,
 * 2 not reached, 3 claimable, 4 missed.
 */
public class RewardInfo {
    private int signInDays;
    private int rewardCoin;
    private int status;

    public int getSignInDays() {
        return signInDays;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
