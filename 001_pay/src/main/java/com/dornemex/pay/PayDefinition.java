package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.callback.OrderCallBack;

import java.util.Map;

/**
 * 说明：PayDefinition
 */
public interface PayDefinition {

    /**
     * 支付引擎ID
     * org.trustpay = trustpay:v106
     * **/
    String getId();
    
    /** 支付引擎名称: 支付宝直连 */
    String getName();

    /** 服务商标识 */
    ServiceProvider getServiceProvider();
    
    /** 版本号 */
    String getVersion();
    
    /** 支付通道 */
    PayChannel getPayChannel();
    
    /** 是否启用 */
    boolean getEnabled();

    /** 支付参数配置 */
    Map<String, Variable> getConfiguration();
    
    /** 支付引擎执行类 */
    String getPayEngineProviderClass();
    
    /** 支付订单回调通知接口 */
    OrderCallBack getOrderCallback();
    
    /** 支付回调通知转换器 */
    Convertor<NotifyValue<?>> getOrderNotifyConvertor();

    /** 支付回调通知转换器类 */
    String getOrderNotifyConvertorClass();

}
