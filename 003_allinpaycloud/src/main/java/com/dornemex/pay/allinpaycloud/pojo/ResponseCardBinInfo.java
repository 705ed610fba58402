/*
 * Holds the result of a card-bin lookup, on top of ResponsePay: the issuing bank, card kind,
 * length and state for a card number prefix.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 卡bin信息
 */
public class ResponseCardBinInfo extends ResponsePay {
    /** 卡bin */
    private String cardBin;
    /** 卡类型 1 借记卡 2 信用卡 */
    private long cardType;
    /** 银行代码 */
    private String bankCode;
    /** 银行名称 */
    private String bankName;
    /** 卡名称 */
    private String cardName;
    /** 卡长度 */
    private long cardLenth;
    /** 状态 1 有效 0 无效 */
    private long cardState;
    /** 卡种 */
    private String cardTypeLabel;

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    /**
     * cardType is the numeric kind and cardTypeLabel is a separate text field. Nothing here keeps
     * the two in step.
     */
    public long getCardType() {
        return cardType;
    }

    public void setCardType(long cardType) {
        this.cardType = cardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * A primitive long, so an unset length reads 0.
     */
    public long getCardLenth() {
        return cardLenth;
    }

    public void setCardLenth(long cardLenth) {
        this.cardLenth = cardLenth;
    }

    /**
     * A primitive long defaulting to 0, which the field comment counts as invalid. So a response
     * that omits the state reads as invalid rather than unknown.
     */
    public long getCardState() {
        return cardState;
    }

    public void setCardState(long cardState) {
        this.cardState = cardState;
    }

    public String getCardTypeLabel() {
        return cardTypeLabel;
    }

    public void setCardTypeLabel(String cardTypeLabel) {
        this.cardTypeLabel = cardTypeLabel;
    }
}
