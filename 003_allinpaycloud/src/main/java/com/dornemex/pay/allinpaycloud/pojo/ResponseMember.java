/*
 * Holds the result of creating a member, on top of ResponsePay: the caller's bizUserId and the
 * userId the platform assigned.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 创建会员响应
 */
public class ResponseMember extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 通商云用户ID */
    private String userId;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
