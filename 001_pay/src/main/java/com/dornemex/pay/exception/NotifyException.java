package com.dornemex.pay.exception;

import com.dornemex.pay.PayException;

/**
 * Raised when handling a payment notification fails, carrying the order id.
 */
public class NotifyException extends PayException {


    public NotifyException(String orderId, Throwable caution) {
        super(orderId, caution);
    }

    public NotifyException(String orderId,String msg, Throwable caution) {
        super(orderId,msg, caution);
    }
}
