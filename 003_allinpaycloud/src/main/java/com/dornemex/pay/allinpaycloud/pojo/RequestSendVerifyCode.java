/*
 * Requests an SMS verification code for a member's phone. The code type defaults to binding.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 发送短信验证码请求
 */
public class RequestSendVerifyCode {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 手机号码 */
    private String phone;
    /** 验证码类型 9 绑定手机 6 解绑手机 */
    private long verificationCodeType = 9;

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

    /**
     * Starts at 9. A caller sets 6 for an unbind request, and no other value is checked here.
     */
    public long getVerificationCodeType() {
        return verificationCodeType;
    }

    public void setVerificationCodeType(long verificationCodeType) {
        this.verificationCodeType = verificationCodeType;
    }
}
