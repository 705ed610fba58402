/*
 * Holds the result of applying to bind a card, on top of what ResponsePay carries. Its tranceNum
 * and transDate are the values that RequestBindBankCard takes to confirm the binding.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 申请绑定银行卡响应
 */
public class ResponseApplyBindBankCard extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 流水号 */
    private String tranceNum;
    /** 申请时间 */
    private String transDate;
    /** 银行名称 */
    private String bankName;
    /** 银行代码 */
    private String bankCode;
    /** 卡类型 */
    private long cardType;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * The value to copy into RequestBindBankCard.setTranceNum, with transDate going alongside it.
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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * A primitive long, so it reads 0 when the response leaves it out.
     */
    public long getCardType() {
        return cardType;
    }

    public void setCardType(long cardType) {
        this.cardType = cardType;
    }
}
