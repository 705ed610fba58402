/*
 * Checked exception that carries, along with its message and cause, the id of the payment
 * definition that could not be found.
 */
package com.dornemex.pay;

/**
 * 说明：PayEngineNotFoundException，支付引擎未查询到
 */
@SuppressWarnings("serial")
public class PayEngineNotFoundException extends Exception {

    /** 支付定义ID */
    private String payDefinitionId;
    public String getPayDefinitionId() { return payDefinitionId;   }

    /** 默认构造方法 */
    public PayEngineNotFoundException(String payDefinitionId, String msg, Throwable cause) {
        super(msg, cause);
        this.payDefinitionId = payDefinitionId;
    }

}
