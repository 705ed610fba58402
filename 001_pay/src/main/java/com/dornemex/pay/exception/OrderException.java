/*
 * Order-level payment failure that hands its order id, optional message and cause to PayException.
 */
package com.dornemex.pay.exception;

import com.dornemex.pay.PayException;

public class OrderException extends PayException {


    public OrderException(String orderId, Throwable cause) {
        super(orderId,cause);
    }

    public OrderException(String orderId,String msg, Throwable cause) {
        super(orderId,msg,cause);
    }
}
