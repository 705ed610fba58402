package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.callback.OrderCallBack;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.exception.OrderException;
import com.dornemex.pay.response.OrderStatusResponsePay;

import java.util.Map;

/**
 * 说明：支付引擎
 */
public interface PayEngineProvider {

    /** 支付引擎定义 */
    void setPayDefinition(PayDefinition payDefinition);
    
    /** 支付参数配置，map = Map<ConfigKey, String>，解析后的内容 */
    void setConfiguration(Map<String, Variable> config);
    
    /** 服务商 */
    ServiceProvider getServiceProvider();
    
    /** 版本号 */
    String getVersion();
    
    /** 支付通道 */
    PayChannel getPayChannel();

    /**
     * 支付定义ID
     * 例如：杉德支付-微信46版本二级商户
     * sand_wechat_46_jspay（jspay为接口类）
     */
    String getPayDefinitionId();
    
    /**  
     * 获取三方的支付类型：转换
     * 例如【third_alipay】、【second_alipay】、【weixin_native】
     */
    String getProviderPayType(PayType payType);
    
    /**
     * 生成预支付订单
     * <p>参数：@param platformOrder
     * <p>参数：@throws OrderException
     */
    ResponsePay generatePrepareOrder(Order platformOrder) throws OrderException;

    /** 
     * 用户查询订单状态，如果没查询支付，则返回为空。其他异常会抛出异常信息。
     * 说明： 一般用于支付通知的回调中，支付返回成功，但是【系统调用】出现异常，需要查询状态
     */
    OrderStatusResponsePay searchOrderStatus(Order payOrder);

    /**
     * 用户实现的支付通知处理。以下三种结果可选：
     * - 失败、-通知处理成功、-通知重复处理
     */
    void notifyOrder(Object notifyData) throws NotifyException;
    
    /** 
     * @Description 支付通知数据，第三方平台验证结果为成功。此方法，主要用于处理将内容封装为第三方需要的格式
     */
    String generateNotifyResponse(boolean isSuccess);
    
    /** 设置支付订单回调通知接口 */
    void setOrderCallback(OrderCallBack orderCallback);

}
