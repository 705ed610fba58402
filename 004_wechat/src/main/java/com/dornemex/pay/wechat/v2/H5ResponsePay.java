package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.response.ScanOrderResponsePay;

/**
 * 微信统一下单响应: 预支付ID等, codeUrl 仅 NATIVE 返回
 */
public class H5ResponsePay extends ScanOrderResponsePay {

    private String prepayId;
    private String tradeType;
    private String appId;
    private String mchId;
    private String subAppId;
    private String subMchId;

    public String getPrepayId() { return prepayId; }
    public void setPrepayId(String prepayId) { this.prepayId = prepayId; }
    public String getTradeType() { return tradeType; }
    public void setTradeType(String tradeType) { this.tradeType = tradeType; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getMchId() { return mchId; }
    public void setMchId(String mchId) { this.mchId = mchId; }
    public String getSubAppId() { return subAppId; }
    public void setSubAppId(String subAppId) { this.subAppId = subAppId; }
    public String getSubMchId() { return subMchId; }
    public void setSubMchId(String subMchId) { this.subMchId = subMchId; }

    @Override
    public String toString() {
        return "[status=" + getStatus() + ", msg=" + getMessage() + ", prepayId=" + prepayId + ", tradeType="
                + tradeType + ", codeUrl=" + getCodeUrl() + "]";
    }
}
