/*
 * Confirms a payment with an SMS code. The member, the merchant order number, the trade number,
 * the code and the client IP are set and sent together.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 确认支付(后台+短信验证码)请求
 */
public class RequestConfirmPay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 商户订单号 */
    private String bizOrderNo;
    /** 交易编号 */
    private String tradeNo;
    /** 短信验证码 */
    private String verificationCode;
    /** 用户IP */
    private String consumerIp;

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

    /**
     * Kept separate from bizOrderNo, and both are carried. Nothing here checks that they belong to
     * the same payment.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Stored as text, with no format check here.
     */
    public String getConsumerIp() {
        return consumerIp;
    }

    public void setConsumerIp(String consumerIp) {
        this.consumerIp = consumerIp;
    }
}
