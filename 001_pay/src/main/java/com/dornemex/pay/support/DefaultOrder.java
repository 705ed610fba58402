/*
 * Mutable bean implementing Order, which provider-specific orders extend with their own fields. No
 * field is checked or given a default, so unset strings read null, numbers read 0 and payType and
 * payStatus read null. The provider test sets id 3001, total 990 and a title, and then finds all
 * three in the response. The split list is held by reference, not copied.
 */
package com.dornemex.pay.support;

import com.dornemex.pay.Order;
import com.dornemex.pay.PayStatus;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.SplitAccount;

import java.util.List;

/**
 * 说明：默认订单实现
 */
public class DefaultOrder implements Order {

    /** 订单ID */
    private long id;
    /** 支付标识ID */
    private String payDefinitionId;
    /** 支付供应商 */
    private ServiceProvider serviceProvider;
    /** 版本号 */
    private String version;
    /** 订单编号 */
    private String tradeNo;
    /** 支付类型：扫一扫、公众号 */
    private PayType payType;
    /** 订单总费用 */
    private long totalMoney;
    /** 标题：APP名、支付商品 */
    private String title;
    /** 防刷单随机串 */
    private String nonce;
    /** 支付通知地址 */
    private String notifyUrl;
    /** 附加数据 */
    private String attach;
    /** IP地址 */
    private String ip;
    /** 订单创建时间，时间戳 */
    private long createTime;
    /** 设备编号 */
    private String deviceInfo;
    /** 实际交易费用 */
    private long fee;
    /** 买家Id */
    private String buyerId;
    /** 收款人ID */
    private String receiverId;
    /** 支付状态 */
    private PayStatus payStatus;
    /** 订单分账列表 */
    private List<SplitAccount> splitAccountList;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getIdString() {
        // Decimal text of the long id: 3001 gives "3001", and an unset id gives "0", never null.
        return String.valueOf(id);
    }

    @Override
    public String getPayDefinitionId() {
        return payDefinitionId;
    }

    public void setPayDefinitionId(String payDefinitionId) {
        this.payDefinitionId = payDefinitionId;
    }

    @Override
    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    @Override
    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        // No range check, so a zero or negative total is stored as given.
        this.totalMoney = totalMoney;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    @Override
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    @Override
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        // Stored as a long timestamp without interpretation; the unit is whatever the caller uses.
        this.createTime = createTime;
    }

    @Override
    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        // Kept apart from totalMoney; nothing in this class derives one from the other.
        this.fee = fee;
    }

    @Override
    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    @Override
    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public PayStatus getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(PayStatus payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public List<SplitAccount> getSplitAccountList() {
        // Returns the very list passed to setSplitAccountList. Changes made to it through either
        // reference show up in the order, and it is null if never set.
        return splitAccountList;
    }

    public void setSplitAccountList(List<SplitAccount> splitAccountList) {
        // Keeps the caller's list reference instead of making a copy.
        this.splitAccountList = splitAccountList;
    }

    @Override
    public String toString() {
        // Covers only id, provider, version, pay type, total and title. Nonce, notifyUrl, ip,
        // buyer and receiver ids and the split list stay out of the text.
        return "[id=" + id + ", serviceProvider=" + serviceProvider + ", version=" + version + ", payType=" + payType
                + ", totalMoney=" + totalMoney + ", title=" + title + "]";
    }
}
