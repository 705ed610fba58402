/*
 * Carries a phone bind or unbind request: the member, the phone number and the SMS code, with no
 * defaults or checks.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 绑定/解绑手机请求
 */
public class RequestBindPhone {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 手机号码 */
    private String phone;
    /** 短信验证码 */
    private String verificationCode;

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
