/*
 * Base for order generators. Each public generate overload only delegates to the matching
 * protected invoke, which a subclass implements for its provider. The deprecated pair takes the
 * provider pay type and a map of Variables keyed by name, in place of a PayContext. The logger is
 * created for the runtime subclass, so log lines carry the concrete generator's name.
 */
package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.exception.OrderException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明：订单生成器基类
 */
public abstract class AbstractOrderGenerator implements OrderGenerator {

    /** 日志对象 */
    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    @Deprecated
    public ResponsePay generate(String providerPayType, Order platformOrder, Map<String, Variable> configuration) throws OrderException {
        // The configuration map is passed on exactly as received; the subclass decides which names
        // to read from it.
        return invoke(providerPayType, platformOrder, configuration);
    }

    @Override
    public ResponsePay generate(PayContext payContext, Order platformOrder) throws OrderException {
        return invoke(payContext, platformOrder);
    }

    /** 生成订单 */
    protected abstract ResponsePay invoke(PayContext payContext, Order platformOrder) throws OrderException;

    /** 生成订单 */
    @Deprecated
    protected abstract ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) throws OrderException;

    /** 远程调用第三方接口 */
    protected ResponsePay remoteRequest(String request, Order platformOrder) {
        // The default throws, so any subclass that calls remoteRequest must override it.
        throw new UnsupportedOperationException("未实现远程调用: remoteRequest");
    }
}
