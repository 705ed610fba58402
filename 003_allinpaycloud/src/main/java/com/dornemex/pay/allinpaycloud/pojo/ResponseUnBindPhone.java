/*
 * Holds the gateway's reply to an unbind-phone call, on top of the status and message inherited
 * from ResponsePay, as plain getter and setter pairs with no logic.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 解绑手机响应
 */
public class ResponseUnBindPhone extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 手机号码 */
    private String phone;
    /** 结果 */
    private String result;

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
     * Result text exactly as the gateway sends it; SdkClientServicesTest expects "OK" after a
     * successful unbind.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
