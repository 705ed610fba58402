/*
 * Holds the outcome of confirming a payment, on top of ResponsePay: a status text, a failure
 * message, and the member and order it refers to.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 确认支付响应
 */
public class ResponseConfirmPay extends ResponsePay {
    /** 支付状态 */
    private String payStatus;
    /** 失败信息 */
    private String payFailMessage;
    /** 用户唯一标识 */
    private String bizUserId;
    /** 商户订单号 */
    private String bizOrderNo;

    /**
     * Kept as text. No status values are defined or checked here, and payFailMessage holds only
     * what the response gives.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayFailMessage() {
        return payFailMessage;
    }

    public void setPayFailMessage(String payFailMessage) {
        this.payFailMessage = payFailMessage;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }
}
