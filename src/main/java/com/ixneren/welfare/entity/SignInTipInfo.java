package com.ixneren.welfare.entity;

/**
 * The sign-in reminder switch and its text.
 */
public class SignInTipInfo {
    private boolean signTip;
    private String content;

    public boolean isSignTip() {
        return signTip;
    }

    public String getContent() {
        return content;
    }
}
