package com.ixneren.reader.index.entity;

/** One fan of a book in the gift panel's top three. */
public class ContributeRankUserInfo {
    private String userLogo;

    public String getUserLogo() {
        return userLogo;
    }
}
