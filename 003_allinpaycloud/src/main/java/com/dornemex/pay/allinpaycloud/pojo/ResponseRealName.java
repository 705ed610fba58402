/*
 * Holds the member and name returned by real-name verification, on top of ResponsePay.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 实名认证响应
 */
public class ResponseRealName extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 姓名 */
    private String name;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
