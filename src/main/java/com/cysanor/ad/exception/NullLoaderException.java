package com.cysanor.ad.exception;

/**
 * Thrown by a platform's loader factory for a loader id it does not know.
 */
public class NullLoaderException extends Exception {
    public NullLoaderException(String message) {
        super(message);
    }
}
