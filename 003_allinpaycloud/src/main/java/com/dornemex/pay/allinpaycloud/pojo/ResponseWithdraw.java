/*
 * Holds the gateway's reply to a withdrawal application: the payment state and failure text, the
 * member, both order numbers and extension data, on top of the inherited status and message.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 提现申请响应
 */
public class ResponseWithdraw extends ResponsePay {
    /** 支付状态 */
    private String payStatus;
    /** 失败信息 */
    private String payFailMessage;
    /** 用户唯一标识 */
    private String bizUserId;
    /** 通商云订单号 */
    private String orderNo;
    /** 商户订单号 */
    private String bizOrderNo;
    /** 扩展信息 */
    private String extendInfo;

    /**
     * Payment state as text from the gateway; SdkClientServicesTest reads the same field from
     * confirmPay and expects "pending" there.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Failure text from the payment itself, kept apart from the inherited message that the
     * client-level reply carries.
     */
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Echoes the caller's order id; SdkClientServicesTest expects "8001" for an order with id
     * 8001.
     */
    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
