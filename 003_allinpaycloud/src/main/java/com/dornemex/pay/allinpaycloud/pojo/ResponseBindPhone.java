/*
 * Holds the member and phone returned by a phone bind or a code send, on top of ResponsePay.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 绑定手机/发送验证码响应
 */
public class ResponseBindPhone extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 手机号码 */
    private String phone;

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
}
