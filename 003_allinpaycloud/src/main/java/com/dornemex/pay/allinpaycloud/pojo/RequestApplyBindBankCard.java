/*
 * Carries the first step of binding a bank card. The tranceNum and transDate returned in
 * ResponseApplyBindBankCard then go into RequestBindBankCard together with the SMS code. Only
 * accessors, no validation.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 申请绑定银行卡请求
 */
public class RequestApplyBindBankCard {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 银行预留手机 */
    private String phone;
    /** 户名 */
    private String name;
    /** 绑卡方式 */
    private long cardCheck = 8;
    /** 银行卡号, 发送前加密 */
    private String cardNo;
    /** 证件类型 1 身份证 */
    private long identityType = 1;
    /** 证件号码, 发送前加密 */
    private String identityNo;
    /** 信用卡有效期 */
    private String validate;
    /** 信用卡CVV2 */
    private String cvv2;
    /** 支付行号 */
    private String unionBank;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts at 8 from the field initializer, so a caller sets it only to choose another mode.
     */
    public long getCardCheck() {
        return cardCheck;
    }

    public void setCardCheck(long cardCheck) {
        this.cardCheck = cardCheck;
    }

    /**
     * Stored and returned exactly as given. The encryption the field notes is not done in this
     * class.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Starts at 1 from the initializer. identityNo, like cardNo, is not encrypted in this class.
     */
    public long getIdentityType() {
        return identityType;
    }

    public void setIdentityType(long identityType) {
        this.identityType = identityType;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    /**
     * validate and cvv2 stay null unless set. They are the only credit-card-specific fields here.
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

    public String getUnionBank() {
        return unionBank;
    }

    public void setUnionBank(String unionBank) {
        this.unionBank = unionBank;
    }
}
