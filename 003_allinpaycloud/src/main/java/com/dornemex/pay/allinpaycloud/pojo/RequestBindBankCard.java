/*
 * Carries the confirming step of binding a bank card. tranceNum and transDate come back under the
 * same names in ResponseApplyBindBankCard, and they are sent together with the reserved phone and
 * the SMS code. Only accessors.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 确认绑定银行卡请求
 */
public class RequestBindBankCard {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 流水号(申请绑卡返回) */
    private String tranceNum;
    /** 申请时间(申请绑卡返回) */
    private String transDate;
    /** 银行预留手机 */
    private String phone;
    /** 短信验证码 */
    private String verificationCode;
    /** 信用卡有效期 */
    private String validate;
    /** 信用卡CVV2 */
    private String cvv2;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Spelled tranceNum here, as in ResponseApplyBindBankCard and ResponseBindBankCard, so the
     * value passes between them under one name.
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * validate and cvv2 stay null when unset.
     */
    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }
}
