package com.ixneren.readerapi.utils;

/**
 * What a third-party sign-in hands back: the authorisation data as JSON text.
 */
public class AuthResult {

    private final String data;

    public AuthResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
