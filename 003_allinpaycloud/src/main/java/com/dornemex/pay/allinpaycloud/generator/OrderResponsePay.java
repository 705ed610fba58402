/*
 * Holds the payment reply fields that OrderUtils.getOrderResponsePay fills from the SDK reply
 * data, on top of the status and message kept by ResponsePay. The bank card and WeChat JS
 * generators return it directly, and the scan generator reads only payInfo from it. Reply values
 * are kept as strings as received, except validationType, which is a long. toString prints the
 * reply fields for logging.
 */
package com.dornemex.pay.allinpaycloud.generator;

import com.dornemex.pay.ResponsePay;

public class OrderResponsePay extends ResponsePay {

    /**
     * Prints twelve reply fields but not validationType, nor the status and message inherited from
     * ResponsePay. A failure object built with setStatus(false) and setMessage therefore logs none
     * of its failure text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("payStatus=").append(payStatus);
        // payFailMessage is printed under the shorter label failMsg.
        sb.append(", failMsg=").append(payFailMessage);
        sb.append(", bizUserId=").append(bizUserId);
        // bizOrderNo is printed before orderNo, the reverse of their declaration order.
        sb.append(", bizOrderNo=").append(bizOrderNo);
        sb.append(", orderNo=").append(orderNo);
        sb.append(", acct=").append(acct);
        sb.append(", channelFee=").append(channelFee);
        sb.append(", channelPaytime=").append(channelPaytime);
        sb.append(", chnldata=").append(chnldata);
        sb.append(", tradeNo=").append(tradeNo);
        sb.append(", extendInfo=").append(extendInfo);
        sb.append(", payInfo=").append(payInfo);
        sb.append("]");
        return sb.toString();
    }

    /** 支付状态 "0": 成功,  "1" 失败,  "2" 失败 */
    private String      payStatus;
    /** 支付失败时会返回的文案提示信息  */
    private String      payFailMessage;
    /** 用户标识 */
    private String      bizUserId;
    /** 通商云内部支付订单号 */
    private String      orderNo;
    /** 充值订单号 */
    private String      bizOrderNo;
    /** 银行卡脱敏信息  */
    private String      acct;
    /** 订单支付渠道手续费,单位：分 */
    private String      channelFee;
    /** 渠道数据 当userId在‘1469’（含）后的订单中返回此字段,格式如下 {isNoticePayResult=1/0&amp;H5URL=整个URL转urlEncode加密} */
    private String      chnldata;
    /** 订单支付成功时间 */
    private String      channelPaytime;
    /** 充值时交易号 */
    private String      tradeNo;

    /**
     * 银行卡绑卡状态
     * status 状态：0绑卡成功，1失败
     * signStatus 签约状态：0签约成功，2已经签约(换卡成功)，3需短信验证(换卡成功)，4参数错误，5暂不支持,6平台错误
     * message 消息说明：(status,signStatus为4，5，6时为失败原因)
     * 如果status = 0，signStatus = 0或2返回'已绑卡数据'; signStatus = 3返回'发送短信后', 绑卡所需要的数据
     */
    private String extendInfo;

    /**
     * 快捷支付code状态值;
     * payConfirm.html中 paytype = 'SMS' 时, 参数 payInfo = 'DKSM001'为发送短信后; paytype = 'MM' 为自动绑卡, 支付成功
     * error code
     * DKSM001: 发送短信
     * DKSM002: 银行端正在执行扣款请稍后查询
     * DKSM003: 发送短信失败
     * DKSM004: 协议已经解约
     * DKSM005: 快捷暂不支持该卡
     * DKSM006: 错误的订单状态或金额
     * DKSM007: 交易超过限额
     * DKSM008: 超过当日限额
     * DKSM009: 超过季度限额
     * DKSM010: 发送短信过多
     * DKSM011: 交易账号不能为空
     * DKSM012: 协议号不能为空
     */
    private String payInfo;

    /**
     * 校验类型
     * 0: 精简版绑卡成功
     * 1: 精简版绑卡验证码错误
     * 2: 精简版绑卡手机号错误
     * 3: 精简版绑卡订单已过期
     * 4: 精简版绑卡签约前请先查询卡信息
     * 5: 精简版绑卡不能取消
     * 6: 精简版绑卡获取验证码成功
     * 7: 精简版绑卡获取验证码失败
     * 8: 发送验证码失败
     * 9: 绑卡参数错误
     * 10: 精简版绑卡不合法（不支持精简版绑卡）
     * 11: 精简版绑卡已经绑过该卡了
     * 12: 绑卡已存在（绑卡不能重复发起）
     * 13: 绑卡验证码发送失败
     * 14: 无效的绑卡
     * 15: 精简版绑卡订单状态错误（绑卡不允许取消）
     * 16: 无效的密保手机
     * 17: 不需要绑卡
     * 18: 验证规则错误，无法精简版绑卡
     * 19: 精简版绑卡不允许该证件类型
     */
    private long validationType = 0;

    /**
     * Returns the status code as a string, so callers compare text such as "0", not numbers.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayFailMessage() {
        return payFailMessage;
    }

    public void setPayFailMessage(String payFailMessage) {
        this.payFailMessage = payFailMessage;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }

    /**
     * The fee in fen is a string as received and must be converted before any arithmetic; for
     * example "150" is 1.50 yuan.
     */
    public String getChannelFee() {
        return channelFee;
    }

    public void setChannelFee(String channelFee) {
        this.channelFee = channelFee;
    }

    /**
     * Returns the channel data string undecoded; its key=value content is not parsed here.
     */
    public String getChnldata() {
        return chnldata;
    }

    public void setChnldata(String chnldata) {
        this.chnldata = chnldata;
    }

    public String getChannelPaytime() {
        return channelPaytime;
    }

    public void setChannelPaytime(String channelPaytime) {
        this.channelPaytime = channelPaytime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Returns the binding status text as received; status, signStatus and message are not split
     * into separate values here.
     */
    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * ScanWechatOrderGenerator copies this value into the code URL of its scan response. For quick
     * payment it carries the DKSM status code.
     */
    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Stays 0 unless set, and the table on the field lists 0 as a successful simplified binding,
     * so an unset value reads as success.
     */
    public long getValidationType() {
        return validationType;
    }

    public void setValidationType(long validationType) {
        this.validationType = validationType;
    }
}
