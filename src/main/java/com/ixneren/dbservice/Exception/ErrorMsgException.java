package com.ixneren.dbservice.Exception;

/**
 * A file or data error with a message for the caller.
 */
public class ErrorMsgException extends Exception {

    public ErrorMsgException(String message, Throwable cause) {
        super(message, cause);
    }
}
