/*
 * Bundles what an order status query needs. That is the platform order id as a long, the trade
 * number to query with, and the app id, merchant id and API key for the request. The setters do no
 * checks: an unset orderId reads 0, and unset strings read null.
 */
package com.dornemex.pay;

/**
 * 说明：订单状态查询参数
 */
public class OrderStatusQuery {

    /** 平台订单ID */
    private long orderId;
    /** 查询用的订单号 */
    private String tradeNo;
    /** 应用ID */
    private String appId;
    /** 商户号 */
    private String merchantId;
    /** API密钥 */
    private String apiKey;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
