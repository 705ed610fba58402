/*
 * Holds the gateway's reply to a bank-card unbind: the member and the card number, plus the status
 * and message inherited from ResponsePay.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 解绑银行卡响应
 */
public class ResponseUnbindBankCard extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 银行卡号 */
    private String bankCardNo;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
