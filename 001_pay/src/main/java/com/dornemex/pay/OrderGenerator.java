package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.exception.OrderException;

import java.util.Map;

/**
 * 说明：OrderGenerator
 */
public interface OrderGenerator {
    
    /**
     * 支付订单
     * <p>参数：@param providerPayType: 供应商支付类型
     * <p>参数：@param platformOrder
     * <p>参数：@param configuration
     * <p>参数：@throws OrderException
     * @Deprecated 此方法与PayContext重复，已废弃
     */
    @Deprecated
    ResponsePay generate(String providerPayType, Order platformOrder, Map<String, Variable> configuration) throws OrderException;
    
    /**
     * 支付订单
     * <p>参数：@param payContext: 支持支付方法定制
     * <p>参数：@param platformOrder
     * <p>参数：@throws OrderException
     */
    ResponsePay generate(PayContext payContext, Order platformOrder) throws OrderException;
    
}
