package com.dornemex.pay;

import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.exception.OrderException;
import com.dornemex.pay.response.OrderStatusResponsePay;

import java.util.List;

/**
 * 说明：PayEngineManager
 */
public interface PayEngineManager {
    
    /** 加载支付定义列表 */
    void loadPayDefinitionList();
    
    /** 获取支付定义 */
    PayDefinition getPayDefinition(String payDefinitionId);
    
    /** 获取所有支付引擎 */
    List<PayEngineProvider> getPayEngineProviderList();
    
    /** 获取支付引擎 */
    PayEngineProvider getPayEngineProvider(String payDefId);
    
    /** 获取支付引擎 */
    PayEngineProvider getPayEngineProvider(ServiceProvider serviceProvider, String version, PayType payType);

    /** 获取服务商的支付列表 */
    List<PayEngineProvider> getPayEngineProviderList(ServiceProvider serviceProvider);
    
    /**
     * 生成预支付订单
     * <p>参数：@param platformOrder: 平台订单
     * <p>参数：@throws OrderException
     */
    ResponsePay generatePrepareOrder(Order platformOrder) throws OrderException;
    
    /**
     * 用户实现的支付通知处理。以下三种结果可选：
     * - 失败、-通知处理成功、-通知重复处理、
     * @return 提取【orderId】，外部用户可以对【已完成】订单执行回调操作
     */
    String notifyOrder(String payDefinitionId, Object notifyData) throws NotifyException;
    
    /** 
     * 支付通知数据，第三方平台验证结果为成功。此方法，主要用于处理将内容封装为第三方需要的格式
     * <p>参数：@param isSuccess 結果
     */
    String generateNotifyResponse(String payDefinitionId, boolean isSuccess);
    

    /** 
     * 用户查询订单状态，如果没查询支付，则返回为空。其他异常会抛出异常信息。
     * 说明： 一般用于支付通知的回调中，支付返回成功，但是【系统调用】出现异常，需要查询状态
     */
    OrderStatusResponsePay searchOrderStatus(String orderId);
    
}
