package com.ixneren.welfare.entity;

/**
 * Make-up sign offer for one missed day: free uses left (after a video) or a price in coins.
 */
public class SignInRetroactiveInfo {
    private int day;
    private int consumeCoin;
    private int freeUseCount;
    private int freeTotalCount;
    private boolean canUseFree;
    private boolean canUseCoin;

    public int getDay() {
        return day;
    }

    public int getConsumeCoin() {
        return consumeCoin;
    }

    public int getFreeUseCount() {
        return freeUseCount;
    }

    public int getFreeTotalCount() {
        return freeTotalCount;
    }

    public boolean isCanUseFree() {
        return canUseFree;
    }

    public boolean isCanUseCoin() {
        return canUseCoin;
    }
}
