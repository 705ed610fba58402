/*
 * Mutable holder that an order generator reads through PayContext. It keeps the provider pay type,
 * the pay definition and named config variables. The setters do no checks, so each getter returns
 * null until its value has been set.
 */
package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：支付上下文基类，配置参数按名称保存
 */
public abstract class AbstractPayContext implements PayContext {

    /** 供应商支付类型 */
    private String providerPayType;

    /** 支付定义 */
    private PayDefinition payDefinition;

    /** 配置参数 */
    private final Map<String, Variable> configVariables = new HashMap<>(8);

    @Override
    public String getProviderPayType() {
        return providerPayType;
    }

    public void setProviderPayType(String providerPayType) {
        this.providerPayType = providerPayType;
    }

    @Override
    public PayDefinition getPayDefinition() {
        return payDefinition;
    }

    public void setPayDefinition(PayDefinition payDefinition) {
        this.payDefinition = payDefinition;
    }

    @Override
    public Variable getConfigVariable(String configKey) {
        // Returns null for a name that was never set; callers must handle that case.
        return configVariables.get(configKey);
    }

    /** 配置中不存在的参数(null)被跳过 */
    @Override
    public void setConfigVariable(Variable config) {
        if (config != null) {
            // Keyed by the Variable's own name, so setting two variables with the same name keeps
            // only the later one.
            configVariables.put(config.getName(), config);
        }
    }
}
