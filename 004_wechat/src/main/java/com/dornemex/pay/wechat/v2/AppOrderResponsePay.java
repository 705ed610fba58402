/*
 * Holds the result of an App prepay request: the inherited status and message plus a map of order
 * fields for the App client. toString prints all three and ends with a closing bracket.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.ResponsePay;

import java.util.Map;

/**
 * App支付生成预订单响应对象
 */
public class AppOrderResponsePay extends ResponsePay {

    private Map<String, String> appOrderInfo=null;

    public Map<String, String> getAppOrderInfo() {
        return appOrderInfo;
    }

    public void setAppOrderInfo(Map<String, String> appOrderInfo) {
        this.appOrderInfo = appOrderInfo;
    }

    @Override
    public String toString() {
        return new StringBuilder("status=").append(getStatus())
                .append(", msg=").append(getMessage())
                .append(", appOrderInfo=").append(appOrderInfo)
                .append("]").toString();
    }
}
