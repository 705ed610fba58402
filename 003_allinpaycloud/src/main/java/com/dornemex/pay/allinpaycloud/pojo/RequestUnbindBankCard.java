/*
 * Requests removal of a bank card from a member. cardNo is kept as given, and the encryption the
 * field notes is not done here.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 解绑银行卡请求
 */
public class RequestUnbindBankCard {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 银行卡号, 发送前加密 */
    private String cardNo;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
