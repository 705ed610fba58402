/*
 * Checked exception that also carries the id of the order that failed, as a String readable
 * through getOrderId. Both constructors take a cause.
 */
package com.dornemex.pay;

/**
 * 说明：支付异常，携带订单ID
 */
public class PayException extends Exception {

    /** 订单ID */
    private final String orderId;

    public PayException(String orderId, Throwable cause) {
        super(cause);
        this.orderId = orderId;
    }

    public PayException(String orderId, String msg, Throwable cause) {
        super(msg, cause);
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
