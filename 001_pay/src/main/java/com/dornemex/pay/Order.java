package com.dornemex.pay;

import java.util.List;

/**
 * 说明：PayOrder
 */
public interface Order {
    
    /** 订单ID */
    long getId();

    /** 订单ID */
    String getIdString();

    /** 获取支付标识ID */
    String getPayDefinitionId();

    /** 获取支付供应商 */
    ServiceProvider getServiceProvider();

    /** 版本号 */
    String getVersion();

    /** 订单编号 */
    String getTradeNo();
    
    /** 支付类型：扫一扫、公众号 */
    PayType getPayType();
    
    /** 订单总费用 */
    long getTotalMoney();

    /** 
     * 标题：
     * 封装：APP名、支付商品
     * */
    String getTitle();
    
    /** 
     * 防刷单随机串
     * 防止一些无商友捜查商户漏洞，爬虫恶意刷单买商品 
     * */
    String getNonce();

    /** 支付通知地址 */
    String getNotifyUrl();
    
    /** 附加数据 */
    String getAttach();
    
    /** IP地址 */
    String getIp();
    
    /** 订单创建时间，时间戳 */
    long getCreateTime();
    
    /** 
     * 设备编号
     * 封装为：poscode
     * */
    String getDeviceInfo();
    
    /** 实际交易费用。特殊扩展，支持个性化需求。 */
    long getFee();

    /** 买家Id */
    String getBuyerId();

    /** 收款人ID */
    String getReceiverId();

    /** 支付状态 */
    PayStatus getPayStatus();
    
    /** 获取订单分账列表 */
    List<SplitAccount> getSplitAccountList();
}
