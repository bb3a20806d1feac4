package com.common.libraries.util;

import java.util.UUID;

/**
 * One-time random strings for signed requests.
 */
public class NonceGenerator {

    /** 32 random hex characters. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
