package com.ixneren.welfare.entity;

import java.util.List;

/**
 * Sign-in state of the current cycle: signed today, days signed, missed days, the next reward
 * and the continuous-sign rewards.
 */
public class RewardDetailInfo {
    private boolean todaySignStatus;
    private int missSignInDays;
    private int nextRewardCoin;
    private int nextRewardDays;
    private int signInDays;
    private List<RewardInfo> list;

    public boolean isTodaySignStatus() {
        return todaySignStatus;
    }

    public int getMissSignInDays() {
        return missSignInDays;
    }

    public int getNextRewardCoin() {
        return nextRewardCoin;
    }

    public int getNextRewardDays() {
        return nextRewardDays;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public List<RewardInfo> getList() {
        return list;
    }
}
