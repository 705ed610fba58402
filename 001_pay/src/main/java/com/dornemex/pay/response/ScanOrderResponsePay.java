/*
 * Scan-to-pay result carrying the QR code address. toString repeats the base status and message
 * and adds codeUrl; ResponsePay.error can build the failed form.
 */
package com.dornemex.pay.response;

import com.dornemex.pay.ResponsePay;

/**
 * 扫码支付预订单响应：二维码地址
 */
public class ScanOrderResponsePay extends ResponsePay {

    /** 二维码地址 */
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    @Override
    public String toString() {
        return "[status=" + getStatus() + ", msg=" + getMessage() + ", codeUrl=" + codeUrl + "]";
    }
}
