/*
 * Failure while handling a payment notification, passing its order id, optional message and cause
 * to PayException.
 */
package com.dornemex.pay.exception;

import com.dornemex.pay.PayException;

public class NotifyException extends PayException {


    public NotifyException(String orderId, Throwable cause) {
        super(orderId, cause);
    }

    public NotifyException(String orderId,String msg, Throwable cause) {
        super(orderId,msg, cause);
    }
}
