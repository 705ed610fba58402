/*
 * Carries the fields of a WeChat payment result notification. NotifyOrderConvertor fills it from
 * the parsed xml map through Jackson with snake_case naming, so each property name, taken from its
 * getter, must turn into the xml tag: totalFee maps to total_fee, outTradeNo to out_trade_no.
 * Fields missing from the notification stay null, or 0 for the two long amounts, and tags with no
 * matching property are ignored.
 */
package com.dornemex.pay.wechat.v2;

/**
 * 微信支付结果通知的字段
 */
public class NotifyOrder {
    /** 应用ID */
    private String appid;
    /** 商户号 */
    private String mchId;
    /** 设备号 */
    private String deviceInfo;
    /** 随机字符串 */
    private String nonceStr;
    /** 签名 */
    private String sign;
    /** 业务结果 */
    private String resultCode;
    /** 错误代码 */
    private String errCode;
    /** 错误代码描述 */
    private String errCodeDes;
    /** 用户标识 */
    private String openid;
    /** 是否关注公众账号 */
    private String isSubscribe;
    /** 交易类型 */
    private String tradeType;
    /** 付款银行 */
    private String bankType;
    /** 订单金额，单位为分 */
    private long totalFee;
    /** 现金支付金额，单位为分 */
    private long cashFee;
    /** 货币种类 */
    private String feeType;
    /** 微信支付订单号 */
    private String transactionId;
    /** 商户订单号 */
    private String outTradeNo;
    /** 商家数据包 */
    private String attach;
    /** 支付完成时间 */
    private String timeEnd;

    /**
     * The property name appid has no capital letters, so it matches the appid tag as is; a getter
     * named getAppId would look for app_id instead.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * The signature is copied in like any other field; NotifyOrderConvertor does not compare it.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * NotifyOrderConvertor marks the notification as paid only when this equals SUCCESS exactly;
     * null or any other value gives false.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCodeDes() {
        return errCodeDes;
    }

    public void setErrCodeDes(String errCodeDes) {
        this.errCodeDes = errCodeDes;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * The getter name gives the property isSubscribe, which maps to the is_subscribe tag.
     */
    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    /**
     * Jackson turns the xml text into a long, so a total_fee of 1500 becomes 1500 fen, that is
     * 15.00 yuan; text that is not a number makes convertValue fail.
     */
    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getCashFee() {
        return cashFee;
    }

    public void setCashFee(long cashFee) {
        this.cashFee = cashFee;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Becomes the platform order id of the NotifyValue, while transaction_id becomes its trade
     * number and openid its buyer id.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
