/*
 * Holds the result of a unified order: the prepay id and trade type, the app and merchant ids, and
 * the sub-merchant pair. Status, message and code URL are inherited from ScanOrderResponsePay.
 * AppOrderGenerator reads getPrepayId from it to sign app payment parameters, and the JSAPI
 * generators return it directly.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.response.ScanOrderResponsePay;

/**
 * 微信统一下单响应: 预支付ID等, codeUrl 仅 NATIVE 返回
 */
public class H5ResponsePay extends ScanOrderResponsePay {

    /** 预支付交易会话标识 */
    private String prepayId;
    /** 交易类型 */
    private String tradeType;
    /** 应用ID */
    private String appId;
    /** 商户号 */
    private String mchId;
    /** 子商户应用ID */
    private String subAppId;
    /** 子商户号 */
    private String subMchId;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
    }

    @Override
    public String toString() {
        // Only status, message, prepay id, trade type and code URL are printed; the app, merchant
        // and sub-merchant ids are left out.
        return "[status=" + getStatus() + ", msg=" + getMessage() + ", prepayId=" + prepayId + ", tradeType="
                + tradeType + ", codeUrl=" + getCodeUrl() + "]";
    }
}
