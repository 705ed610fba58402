package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;

/**
 * 说明：PayContext
 */
public interface PayContext {
    
    /** 获取供应商支付类型 */
    String getProviderPayType();
    
    /** 获取支付定义 */
    PayDefinition getPayDefinition();
        
    /** 获取配置参数 */
    Variable getConfigVariable(String configKey);
    
    /** 设置配置参数 */
    void setConfigVariable(Variable config);

}
