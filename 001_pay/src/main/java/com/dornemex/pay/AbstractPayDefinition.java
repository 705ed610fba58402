/*
 * Holds one payment definition's settings as plain properties that are filled through setters and
 * read through the PayDefinition getters. The id cannot be set directly: it is derived lazily from
 * the service provider and version through PayDefinitionUtils and then cached in the id field. So
 * serviceProvider and version must both be set before getId or hashCode is first called.
 */
package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.callback.OrderCallBack;
import com.dornemex.pay.util.PayDefinitionUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractPayDefinition implements PayDefinition {

    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    private String id;

    private String name;

    private ServiceProvider serviceProvider;

    private String version;

    private PayChannel payChannel;

    /**
     * Defaults to true, so a definition counts as usable unless setEnabled(false) is called; the
     * engine manager's loadPayDefinitionList skips definitions whose flag is false.
     */
    private boolean enabled = true;

    private Map<String, Variable> configuration;

    private String payEngineProviderClass;

    private OrderCallBack orderCallback;

    /**
     * 异步通知转换器，转换为NotifyValue对象
     */
    private Convertor<NotifyValue<?>> orderNotifyConvertor = null;

    /**
     * 异步通知转换器类名
     */
    private String orderNotifyConvertorClass;

    @Override
    public String getOrderNotifyConvertorClass() {
        return orderNotifyConvertorClass;
    }

    public void setOrderNotifyConvertorClass(String orderNotifyConvertorClass) {
        this.orderNotifyConvertorClass = orderNotifyConvertorClass;
    }

    @Override
    public Convertor<NotifyValue<?>> getOrderNotifyConvertor() {
        return orderNotifyConvertor;
    }

    public void setOrderNotifyConvertor(Convertor<NotifyValue<?>> orderNotifyConvertor) {
        this.orderNotifyConvertor = orderNotifyConvertor;
    }

    @Override
    public OrderCallBack getOrderCallback() {
        return orderCallback;
    }

    public void setOrderCallback(OrderCallBack orderCallback) {
        this.orderCallback = orderCallback;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConfiguration(Map<String, Variable> configuration) {
        this.configuration = configuration;
    }

    public void setPayEngineProviderClass(String clazz) {
        this.payEngineProviderClass = clazz;
    }

    /**
     * A non-empty cached id is returned as is. Otherwise the id is computed once from
     * serviceProvider and version and stored, so later changes to either setter no longer change
     * the id.
     */
    @Override
    public String getId() {
        if (StringUtils.isNotEmpty(this.id)) {
            return this.id;
        }

        // An empty version counts as missing, just like a null provider, and leads to the
        // exception below.
        if (this.serviceProvider != null && !StringUtils.isEmpty(this.version)) {
            this.id = PayDefinitionUtils.getPayDefinitionId(this.serviceProvider, this.version);
            return id;
        }

        throw new IllegalArgumentException("PayDefinition对象未设置属性: serviceProvider 或 version");
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ServiceProvider getServiceProvider() {
        return this.serviceProvider;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public PayChannel getPayChannel() {
        return this.payChannel;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public Map<String, Variable> getConfiguration() {
        return this.configuration;
    }

    @Override
    public String getPayEngineProviderClass() {
        return this.payEngineProviderClass;
    }

    /**
     * Hashes by id, so it throws IllegalArgumentException while serviceProvider or version is
     * unset; a successful call also caches the id as a side effect.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
