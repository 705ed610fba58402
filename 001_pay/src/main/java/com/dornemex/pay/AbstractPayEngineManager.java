/*
 * Keeps the loaded payment definitions and their engine providers in two maps keyed by definition
 * id, and routes order, notification and status requests to the provider for a given id.
 * loadPayDefinitionList must run first: it takes definitions and providers from the subclass
 * through the abstract acquire methods and fills both maps, and before that every lookup finds
 * nothing. Prepared orders are routed by service provider and version. Notifications and notify
 * responses are routed by definition id. Status queries use the definition id stored on the order
 * returned by acquireOrder.
 */
package com.dornemex.pay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.exception.OrderException;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.util.PayDefinitionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象的Pay引擎管理器
 */
public abstract class AbstractPayEngineManager implements PayEngineManager {

    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The two maps share the same keys: a definition is put here only together with its provider
     * in payEngineProviderMap, under the same getId value.
     */
    private final Map<String, PayDefinition> payDefinitionMap = new HashMap<String, PayDefinition>();

    private final Map<String, PayEngineProvider> payEngineProviderMap = new HashMap<String, PayEngineProvider>();

    private Map<String, Variable> configuration = null;

    public Map<String, Variable> getConfiguration() {
        return configuration;
    }

    /**
     * A null or empty configuration is still accepted and stored; it only triggers a warning.
     */
    public void setConfiguration(Map<String, Variable> configuration) {
        if (configuration == null || configuration.size() == 0) {
            logger.warn("支付引擎配置参数为空，请确认是否不需要参数。");
        }
        this.configuration = configuration;
        logger.info("setConfiguration:{}", this.configuration);
    }

    @Override
    public void loadPayDefinitionList() {
        // A null or empty list returns after a warning and leaves the maps untouched. Disabled
        // definitions, and those whose provider comes back null, are skipped. A
        // PayEngineNotFoundException aborts the whole load as a RuntimeException, keeping the
        // entries already added. A repeated id overwrites the earlier entry in both maps.
        List<PayDefinition> list = acquirePayDefinitionList();
        if (StringUtils.isEmptyList(list)) {
            logger.warn("未加载到任何'支付定义'集合, 无法使用支付功能!");
            return;
        }

        PayEngineProvider payEngineProvider = null;
        for (PayDefinition pd : list) {

            try {
                if (!pd.getEnabled()) {
                    logger.warn("支付定义被禁用，无法使用:" + pd.getName());
                    continue;
                }

                payEngineProvider = acquirePayEngineProvider(pd);
                if (payEngineProvider == null) {
                    logger.error("acquirePayEngineProvider()得到空的引擎对象!");
                    continue;
                }

                // getId may throw IllegalArgumentException here for a definition that lacks
                // serviceProvider or version.
                this.payEngineProviderMap.put(pd.getId(), payEngineProvider);
                this.payDefinitionMap.put(pd.getId(), pd);

                logger.info("加载了一个'PayEngineProvider': " + pd.getName() + ", id=" + pd.getId());
            } catch (PayEngineNotFoundException e) {
                logger.error("获取支付引擎错误，未找到需要的对象: " + pd.getId());
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public PayDefinition getPayDefinition(String payDefinitionId) {
        PayDefinition pd = this.payDefinitionMap.get(payDefinitionId);
        if (pd == null) {
            logger.warn("未找到支付定义对象, id=" + payDefinitionId);
        }

        return pd;
    }

    @Override
    public List<PayEngineProvider> getPayEngineProviderList() {
        // Returns null rather than an empty list when nothing has been loaded, so callers must
        // handle both.
        if (this.payEngineProviderMap.size() == 0) {
            return null;
        }

        List<PayEngineProvider> resultList = new ArrayList<PayEngineProvider>(8);
        for (PayEngineProvider payEngineProvider : this.payEngineProviderMap.values()) {
            resultList.add(payEngineProvider);
        }

        return resultList;
    }

    @Override
    public PayEngineProvider getPayEngineProvider(String payDefinitionId) {
        PayEngineProvider payEngineProvider = this.payEngineProviderMap.get(payDefinitionId);
        if (payEngineProvider == null) {
            logger.warn("未找到支付引擎对象, id=" + payDefinitionId);
        }

        return payEngineProvider;
    }

    @Override
    public PayEngineProvider getPayEngineProvider(ServiceProvider serviceProvider, String version, PayType payType) {

        // payType is not used. The key is built from serviceProvider and version the same way
        // AbstractPayDefinition derives its id, so it finds definitions whose getId follows that
        // rule.
        String payDefinitionId = PayDefinitionUtils.getPayDefinitionId(serviceProvider, version);
        PayEngineProvider payEngineProvider = this.payEngineProviderMap.get(payDefinitionId);

        if (payEngineProvider == null) {
            logger.warn("未找到支付引擎对象, id=" + payDefinitionId + ", provider=" + serviceProvider.getName() + ", version="
                            + version);
        }

        return payEngineProvider;
    }

    @Override
    public List<PayEngineProvider> getPayEngineProviderList(ServiceProvider serviceProvider) {

        if (serviceProvider == null) {
            throw new IllegalArgumentException("serviceProvider 参数必须提供");
        }

        // Null when nothing is loaded, but an empty list when providers exist and none of them
        // match.
        if (this.payEngineProviderMap.size() == 0) {
            return null;
        }

        List<PayEngineProvider> resultList = new ArrayList<PayEngineProvider>(2);
        for (PayEngineProvider payEngineProvider : this.payEngineProviderMap.values()) {

            // Providers are matched by reference equality on the ServiceProvider object, not by
            // equals.
            if (payEngineProvider.getServiceProvider() == serviceProvider) {
                resultList.add(payEngineProvider);
            }

        }

        return resultList;
    }

    @Override
    public ResponsePay generatePrepareOrder(Order platformOrder) throws OrderException {
        if (platformOrder == null) {
            throw new IllegalArgumentException("platformOrder is required!");
        }

        if (platformOrder.getServiceProvider() == null) {
            throw new IllegalArgumentException("提供商不能为空: serviceProvider is required!");
        }

        if (platformOrder.getPayType() == null) {
            throw new IllegalArgumentException("支付类型不能为空: payType is required!");
        }

        PayEngineProvider payEngineProvider = null;
        // Without a version, a provider is chosen only if exactly one is loaded for that service
        // provider. For example, two loaded versions of the same provider throw, and none found
        // falls through to the not-found exception below.
        if (StringUtils.isEmpty(platformOrder.getVersion())) {
            logger.warn("订单未传入'version'属性, 需要根据'ServiceProvider'查询是否存在多个提供者:" + platformOrder.getServiceProvider());

            List<PayEngineProvider> payEngineProviders = getPayEngineProviderList(platformOrder.getServiceProvider());
            if (StringUtils.isEmptyList(payEngineProviders)) {
                logger.error("根据'serviceProvider'没有找到任何支付引擎提供者:" + platformOrder.getServiceProvider());
            } else {

                if (payEngineProviders.size() != 1) {
                    throw new IllegalArgumentException("订单没有提供版本号，而且该提供者存在多个，请传入版本号，serviceProvider="
                                                       + platformOrder.getServiceProvider());
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("该'serviceProvider'下只存在一个提供者:" + platformOrder.getServiceProvider());
                }

                payEngineProvider = payEngineProviders.get(0);
            }
        } else {
            payEngineProvider = getPayEngineProvider(platformOrder.getServiceProvider(), platformOrder.getVersion(),
                            platformOrder.getPayType());
        }

        // Reached with null when neither path found a provider, including the case where the
        // service provider has no loaded provider.
        if (payEngineProvider == null) {
            throw new IllegalArgumentException("PayEngineProvider not found:" + platformOrder.getServiceProvider() + ", "
                                               + platformOrder.getVersion());
        }

        return payEngineProvider.generatePrepareOrder(platformOrder);
    }

    @Override
    public String notifyOrder(String payDefinitionId, Object notifyData) throws NotifyException {
        // Lookup failures are returned as a message string instead of being thrown; a null return
        // means the data was passed to the provider's notifyOrder.
        if (StringUtils.isEmpty(payDefinitionId)) {
            return "payDefinitionId 为空!";
        }

        PayEngineProvider payEngineProvider = getPayEngineProvider(payDefinitionId);
        if (payEngineProvider == null) {
            return "未找到支付引擎，payDefinition:" + payDefinitionId;
        } else {
            payEngineProvider.notifyOrder(notifyData);
        }

        return null;
    }

    @Override
    public String generateNotifyResponse(String payDefinitionId, boolean success) {
        // Unlike notifyOrder, a missing id or an unknown provider throws here instead of returning
        // a message.
        if (StringUtils.isEmpty(payDefinitionId)) {
            throw new IllegalArgumentException("payDefinitionId is acquired!");
        }

        PayEngineProvider payEngineProvider = getPayEngineProvider(payDefinitionId);
        if (payEngineProvider == null) {
            throw new IllegalArgumentException("未找到支付引擎，payDefinition:" + payDefinitionId);
        }

        return payEngineProvider.generateNotifyResponse(success);
    }

    @Override
    public OrderStatusResponsePay searchOrderStatus(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("请输入订单编号");
        }

        // An unknown order yields null after logging, while an order with no definition id, or one
        // whose definition was not loaded, throws below.
        Order order = acquireOrder(orderId);
        if (order == null) {
            logger.error("系统订单不存在，orderId={}", orderId);
            return null;
        }

        String payDefinitionId = order.getPayDefinitionId();
        if (StringUtils.isEmpty(payDefinitionId)) {
            throw new IllegalStateException("该订单未关联任何支付引擎，无法继续查询订单状态: payDefinitionId 为空，orderId=" + orderId);
        }

        PayEngineProvider payEngineProvider = getPayEngineProvider(payDefinitionId);
        if (payEngineProvider == null) {
            throw new IllegalArgumentException("未找到支付引擎，payDefinition:" + payDefinitionId);
        }

        return payEngineProvider.searchOrderStatus(order);
    }

    /**
     * 获取所有支付引擎定义对象集合
     */
    protected abstract List<PayDefinition> acquirePayDefinitionList();

    /**
     * 根据payDefinition信息获取支付引擎提供者
     *
     * @param pd 支付定义
     */
    protected abstract PayEngineProvider acquirePayEngineProvider(PayDefinition pd) throws PayEngineNotFoundException;

    /**
     * 根据订单号获取系统生成的原始订单对象
     *
     * @param orderId 订单号
     */
    protected abstract Order acquireOrder(String orderId);

}
