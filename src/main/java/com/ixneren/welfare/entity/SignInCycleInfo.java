package com.ixneren.welfare.entity;

import java.util.List;

/**
 * The days of one sign-in cycle, the coins of a plain sign-in and the cycle number.
 */
public class SignInCycleInfo {
    private List<SignInDateInfo> signInList;
    private int everydaySignInCoin;
    private int cycleNo;

    public List<SignInDateInfo> getSignInList() {
        return signInList;
    }

    public int getEverydaySignInCoin() {
        return everydaySignInCoin;
    }

    public int getCycleNo() {
        return cycleNo;
    }
}
