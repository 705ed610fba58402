/*
 * Payment states keyed by lowercase string codes rather than integers. getIndex returns a
 * constant's code, and getType maps a code back to its constant, ignoring case. Unlike the channel
 * and source enums, it has no display name.
 */
package com.dornemex.pay;

/**
 * 说明：支付状态
 */
public enum PayStatus {
   
    /** 支付成功 */
    Success {
        public String getIndex() {
            return INDEX_SUCCESS;
        }
    },
    
    /** 已经退款 */
    Refund {
        public String getIndex() {
            return INDEX_REFUND;
        }
    },
    
    /** 未支付 */
    NotPay {
        public String getIndex() {
            return INDEX_NOT_PAY;
        }
    },

    /** 已关闭 */
    Closed {
        public String getIndex() {
            return INDEX_CLOSED;
        }
    },
    /** 错误 */
    Error {
        public String getIndex() {
            return INDEX_ERROR;
        }
    },

    /** 支付中 */
    Paying {
        public String getIndex() {
            return INDEX_PAYING;
        }
    },

    /** 已创建 */
    Created {
        public String getIndex() {
            return INDEX_CREATED;
        }
    },
 
    ;
    
    /**
     * These codes are what getIndex returns and what getType matches, so stored values depend on
     * their exact spelling.
     */
    public static final String INDEX_SUCCESS = "success";
    public static final String INDEX_REFUND = "refund";    
    public static final String INDEX_NOT_PAY = "not_pay";    
    public static final String INDEX_CLOSED = "closed";    
    public static final String INDEX_ERROR = "error";    
    public static final String INDEX_PAYING = "paying";    
    public static final String INDEX_CREATED = "created"; 
    
    /**
     * Calls equalsIgnoreCase on the argument, so "SUCCESS" maps to Success. A null code throws
     * NullPointerException, and an unknown code throws UnsupportedOperationException.
     */
    public static PayStatus getType(String index) {
        if (index.equalsIgnoreCase(INDEX_SUCCESS)) {
            return Success;
        }
        if (index.equalsIgnoreCase(INDEX_REFUND)) {
            return Refund;
        }
        if (index.equalsIgnoreCase(INDEX_NOT_PAY)) {
            return NotPay;
        }
        if (index.equalsIgnoreCase(INDEX_ERROR)) {
            return Error;
        }
        if (index.equalsIgnoreCase(INDEX_CLOSED)) {
            return Closed;
        }
        if (index.equalsIgnoreCase(INDEX_PAYING)) {
            return Paying;
        }
        if (index.equalsIgnoreCase(INDEX_CREATED)) {
            return Created;
        }
        throw new UnsupportedOperationException("不支持的支付状态:" + index);
    }

    public abstract String getIndex();    
}
