/*
 * Unchecked exception that wraps a failure with a message and its cause, so callers need not
 * declare it.
 */
package com.dornemex.infrastructure;

/**
 * 说明：应用运行时异常
 */
public class ApplicationRuntimeException extends RuntimeException {

    public ApplicationRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
