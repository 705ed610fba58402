/*
 * Pay response describing an order's state at the provider: trade and order ids, app and merchant
 * ids, the provider's pay type, a PayStatus, the success time as a string, and two money amounts
 * held as longs. The status and message come from ResponsePay through getStatus and getMessage.
 * toString joins these with the local fields into one bracketed line.
 */
package com.dornemex.pay.response;

import com.dornemex.pay.PayStatus;
import com.dornemex.pay.ResponsePay;

public class OrderStatusResponsePay extends ResponsePay {
    private String tradeNo;
    private String orderId;
    private String appId;
    private String merchantId;

    private String providerPayType; //支付类型

    private PayStatus payStatus; //支付状态

    private String paySuccessTime;//支付成功时间

    /**
     * Only totalMoney of the two amounts is printed; userPayMoney is left out. Status and message
     * are read through the inherited getters, not fields.
     */
    @Override
    public String toString() {
        return "[tradeNo=" + tradeNo + ", orderId=" + orderId + ", appId="
                + appId + ", merchantId=" + merchantId + ", providerPayType="
                + providerPayType + ", payStatus=" + payStatus
                + ", paySuccessTime=" + paySuccessTime + ", totalMoney="
                + totalMoney + ", status=" + getStatus() + ", msg=" + getMessage() + "]";
    }


    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getProviderPayType() {
        return providerPayType;
    }

    public void setProviderPayType(String providerPayType) {
        this.providerPayType = providerPayType;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(PayStatus payStatus) {
        this.payStatus = payStatus;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    /**
     * Both amounts start at 0, so an amount that was never set cannot be told apart from a real
     * zero, and a zero userPayMoney alone does not show whether the user paid.
     */
    private long totalMoney = 0;//原价
    private long userPayMoney = 0; //实付用户支付的款项

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getUserPayMoney() {
        return userPayMoney;
    }

    public void setUserPayMoney(long userPayMoney) {
        this.userPayMoney = userPayMoney;
    }
}
