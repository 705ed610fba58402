/*
 * Checked exception that notifyOrder logs separately when the business callback throws it.
 */
package com.dornemex.pay;

/**
 * 说明：CallBackException
 */
public class CallBackException extends Exception {

    /** 默认构造方法 */
    public CallBackException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
