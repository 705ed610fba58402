/*
 * Holds the result of confirming a card binding, on top of ResponsePay: the member plus the same
 * tranceNum and transDate as the apply step.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 确认绑定银行卡响应
 */
public class ResponseBindBankCard extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 流水号 */
    private String tranceNum;
    /** 申请时间 */
    private String transDate;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Uses the same spelling as the request and the apply response.
     */
    public String getTranceNum() {
        return tranceNum;
    }

    public void setTranceNum(String tranceNum) {
        this.tranceNum = tranceNum;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
