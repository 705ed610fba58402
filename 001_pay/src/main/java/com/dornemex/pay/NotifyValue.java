/*
 * Carries one payment notification from a provider in the platform's own terms. It holds the
 * platform order id, the third-party trade number, the buyer, provider, channel and a success
 * flag. It also keeps the untyped raw input in source and a typed payload in data. In the tests, a
 * notify convertor fills orderId and an OrderCallBack receives the object through onOrderNotify.
 * Every field is a plain get/set with no checks. status starts false, so a notification counts as
 * not paid until something sets it to true.
 */
package com.dornemex.pay;

/**
 * 说明：平台支付通知对象
 */
public class NotifyValue<T> {

    /** 通知ID */
    private String id;
    /** 通知源数据 */
    private Object source;
    /** 通知时间 */
    private String createTime;
    /** 通知类型 */
    private String dataType;
    /** 买家ID */
    private String buyerId;
    /** 平台订单号 */
    private String orderId;
    /** 第三方交易号 */
    private String tradeNo;
    /** 支付供应商 */
    private ServiceProvider serviceProvider;
    /** 支付渠道 */
    private PayChannel payChannel;
    /** 版本号 */
    private String version;
    /** 支付是否成功 */
    private boolean status = false;
    /** 第三方通知数据 */
    private T data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    /**
     * createTime is kept as a String, in whatever format the filling code writes. Nothing here
     * parses it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The caller picks the type of data through T, while source stays an untyped Object for the
     * original input.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Leaves out source, data, createTime, dataType, payChannel and version. Log lines
        // therefore show only identifiers and the status, without the payloads.
        return "[id=" + id + ", orderId=" + orderId + ", tradeNo=" + tradeNo + ", buyerId=" + buyerId
                + ", serviceProvider=" + serviceProvider + ", status=" + status + "]";
    }
}
