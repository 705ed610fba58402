/*
 * Base class for payment engine providers. It fixes the flow of three operations and leaves the
 * provider-specific steps to subclasses. Prepayment validates the order and stamps its version,
 * then maps the platform pay type to a provider pay type. It then builds a generator and a
 * context, generates the response, and saves only a successful one. A notification is verified on
 * its raw data, converted through orderNotifyConvertor, stamped with this engine's channel,
 * provider and version, and handed to onNotifyOrder. The state set by the setters is shared by all
 * three flows, so those setters must run before any flow does.
 */
package com.dornemex.pay;

import com.dornemex.infrastructure.ApplicationRuntimeException;
import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.callback.OrderCallBack;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.exception.OrderException;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.DefaultOrder;
import com.dornemex.pay.util.PayDefinitionUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实现类说明：<br>
 * 1、需要实现  acquireProviderPayType  方法<br>
 * 2、需要实现  acquireOrderGenerator   方法<br>
 * 3、需要实现  acquirePayContext       方法<br>
 * 4、需要实现  savePrepareOrder        方法<br>
 * 5、需要实现  verifySign              方法<br>
 * 6、需要实现  onNotifyOrder           方法<br>
 * 7、需要实现  acquireOrderStatusQuery 方法<br>
 * 8、需要实现  invokeOrderStatus       方法<br>
 * 说明：PayEngineProvider
 */
public abstract class AbstractPayEngineProvider implements PayEngineProvider {
    
    /** 日志对象 */
    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    /** 支付参数配置，map = Map<ConfigKey, String>，解析后的内容 */
    private Map<String, Variable> configuration = null;
    public Map<String, Variable> getConfiguration() {        return this.configuration;    }
    
    /** 服务商标识 */
    private ServiceProvider serviceProvider;
    /** 版本号 */
    private String version;
    /** 支付通道 */
    private PayChannel payChannel;
    
    /** 订单通知转换器 */
    private Convertor<NotifyValue<?>> orderNotifyConvertor = null;
    /** 设置通知转换器 */
    public void setOrderNotifyConvertor(Convertor<NotifyValue<?>> orderNotifyConvertor) {
        // Must be set before notifyOrder, which rejects a null convertor with
        // IllegalArgumentException.
        this.orderNotifyConvertor = orderNotifyConvertor;
    }

    /** 支付订单回调通知接口 */
    private OrderCallBack orderCallback;
    
    /** 支付参数配置，map = Map<ConfigKey, String>，解析后的内容 */
    @Override
    public void setConfiguration(Map<String, Variable> config) {
        // A null or empty config is accepted and only logged. The warning reads
        // getServiceProvider().getName(), so setServiceProvider must be called before this on that
        // path.
        if (config == null || config.size() == 0) {
            this.logger.warn("支付引擎配置参数为空，请确认是否不需要参数。provider="+getServiceProvider().getName()+", version=" + getVersion());
        }
        this.configuration = config;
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
    public String getPayDefinitionId() {
        // The id is derived only from serviceProvider and version, so it follows whatever those
        // setters last stored.
        return PayDefinitionUtils.getPayDefinitionId(this.serviceProvider, this.version);
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public String getProviderPayType(PayType payType) {
        // An empty result here is only logged and returned as is, so callers may get null or an
        // empty string. generatePrepareOrder treats the same case as fatal.
        String thirdPayType = acquireProviderPayType(this.serviceProvider, payType, this.payChannel);
        if (StringUtils.isEmpty(thirdPayType)) {
            this.logger.warn("用户实现支付类型获取为空: acquireProviderPayType = null, payType = " + payType);
        }
        return thirdPayType;
    }

    /** 获取三方的支付类型：例如【third_alipay】、【second_alipay】、【weixin_native】 */
    protected abstract String acquireProviderPayType(ServiceProvider provider, PayType payType, PayChannel payChannel);

    /** 获取支付生成器 */
    @Deprecated
    protected abstract OrderGenerator acquireOrderGenerator(String providerPayType, Order platformOrder, Map<String, Variable> configMap);
    
    /** 保存预支付订单 */
    protected abstract void savePrepareOrder(Order platformOrder, ResponsePay responseValue);
    
    /**
     * 生成预支付订单
     * <p>参数：@param platformOrder
     * <p>参数：@throws OrderException
     */
    @Override
    public ResponsePay generatePrepareOrder(Order platformOrder) throws OrderException {
        // Checks run in order: null order, then empty notifyUrl, then id. An id of 0 or less is
        // rejected, so ids must be assigned before prepayment.
        if (platformOrder == null) {
            throw new IllegalArgumentException("订单不能为空: platformOrder is required!");
        }
        if (StringUtils.isEmpty(platformOrder.getNotifyUrl())) {
            throw new IllegalArgumentException("支付回调地址未设置: notifyUrl is required!");
        }
        if (platformOrder.getId() <= 0) {
            throw new IllegalArgumentException("订单ID必须设置: id is required!");
        }
        
        // The order must be a DefaultOrder, or the cast throws ClassCastException. It is changed
        // in place: its version is overwritten with this engine's version.
        DefaultOrder defaultOrder = (DefaultOrder) platformOrder;
        // 设置版本
        defaultOrder.setVersion(this.getVersion());
        
        // 获取实际的支付类型
        String providerPayType = acquireProviderPayType(this.serviceProvider, platformOrder.getPayType(), this.payChannel);
        if (StringUtils.isEmpty(providerPayType)) {
            throw new IllegalArgumentException("请实现方法 'acquireProviderPayType', payType = " + platformOrder.getPayType());
        }
        // The string form of the id is used only to tag the OrderException below.
        String orderId = String.valueOf(platformOrder.getId());
        // 支付引擎
        OrderGenerator orderGenerator = acquireOrderGenerator(providerPayType, platformOrder, this.configuration);
        if (orderGenerator == null) {
            throw new OrderException(orderId, "不支持供应商的订单支付类型:" + providerPayType + ", payType=" + platformOrder.getPayType(), null);
        }
        PayContext payContext = acquirePayContext(providerPayType, platformOrder, this.configuration);
        // A missing context ends the call with null after logging rather than with an exception,
        // so callers must check for null.
        if (payContext == null) {
            logger.error("PayContext创建为空，无法执行操作。platformOrder={}", platformOrder);
            return null;
        }
        // The context must extend AbstractPayContext. It receives the resolved provider pay type
        // and this engine's PayDefinition before generation, so the generator can read both from
        // it.
        AbstractPayContext abstractPayContext = (AbstractPayContext) payContext;
        abstractPayContext.setProviderPayType(providerPayType);
        abstractPayContext.setPayDefinition(getPayDefinition());
        
        try {
            // 生成订单
            ResponsePay responsePay = orderGenerator.generate(payContext, platformOrder);
            // A null response also yields null. A non-null response is returned whether its status
            // is true or false.
            if (responsePay == null) {
                logger.error("预订单生成为空: responseValue is null! platformOrder={}", platformOrder);
                return null;
            }
            // 保存订单
            if (responsePay.getStatus()) {
                // Only a successful response is persisted. A failed one is logged and still
                // returned so the caller can read its message.
                savePrepareOrder(platformOrder, responsePay);
            } else {
                logger.warn("预下单第三方返回失败: " + responsePay.getMessage());
            }
            return responsePay;
        } catch (OrderException e) {
            // Only OrderException is logged here, then rethrown unchanged. Runtime exceptions from
            // the generator or from savePrepareOrder pass through without this log.
            this.logger.error("订单生成异常:" + e.getMessage() + ", orderId=" + e.getOrderId(), e);
            throw e;
        }
    }

    /** 验证通知签名 */
    protected abstract boolean verifySign(Object notifyData) throws Exception;

    /** 通知业务处理。输入值为平台的 NotifyValue */
    protected abstract void onNotifyOrder(NotifyValue<?> notifyValue) throws Exception;

    /** 获取支付上下文 */
    protected abstract PayContext acquirePayContext(String providerPayType, Order platformOrder, Map<String, Variable> configMap);

    /**
     * 处理通知
     * <p>框架结构：
     *      1、验证参数
     *      2、验证签名，验证结果
     *      3、转换为平台通知对象，调用业务处理
     * <p>参数：@param notifyData
     */
    @Override
    public void notifyOrder(Object notifyData) throws NotifyException {
        // 1、验证参数
        if(notifyData == null || StringUtils.isEmpty(notifyData.toString())) {
            // Rejects null data and data whose toString() is empty. The order id is empty because
            // none is known yet.
            throw new NotifyException("", "订单通知数据为空", null);
        }
        
        // Checked after the data but before the signature, so a missing convertor surfaces as
        // IllegalArgumentException rather than NotifyException.
        if (this.orderNotifyConvertor == null) {
            throw new IllegalArgumentException("请先设置 orderNotifyConvertor 对象.");
        }
        
        // 2、验证签名：
        try {
            // The signature is checked on the raw data before any conversion. A false result or
            // any exception from verifySign ends in a NotifyException.
            boolean signSuccess = verifySign(notifyData);
            if (signSuccess == false) {
                throw new NotifyException("", "签名验证未通过，source=" + notifyData, null);
            }
        } catch (Exception e) {
            throw new NotifyException("", "验证签名异常:" + e.getMessage(), e);            
        }

        // ----------------------------------------------------
        // 验证通过...
        
        // 转换为平台通知对象
        NotifyValue<?> notifyValue = null;
        try {
            // An exception during conversion and a null result both become NotifyException. In the
            // null case the raw data goes into the message.
            notifyValue = this.orderNotifyConvertor.toGenericObject(notifyData);
        } catch (Exception ex) {
            throw new NotifyException("", "notifyValue转换错误:" + ex.getMessage(), ex);            
        }
        if (notifyValue == null) {
            throw new NotifyException("", "notifyValue 转换为空:" + notifyData, null);
        }
        
        // 设置通用参数
        notifyValue.setSource(notifyData);
        // These fields are set from this engine on every notification, so onNotifyOrder sees the
        // engine's values and not any the convertor may have set.
        notifyValue.setPayChannel(this.payChannel);
        notifyValue.setServiceProvider(this.serviceProvider);
        notifyValue.setVersion(this.version);
        try {
            
            // 扩展: 调用外部业务处理
            onNotifyOrder(notifyValue);
            
        } catch (Exception ex) {
            // A CallBackException gets an extra error log. Every exception, of any type, is then
            // wrapped in NotifyException carrying the notification's order id.
            if (ex instanceof CallBackException) {
                this.logger.error("订单通知在'业务回调'中执行错误:" + ex.getMessage(), ex);
            }
            throw new NotifyException(notifyValue.getOrderId(), "支付通知'平台调用'异常:" + ex.getMessage(), ex);            
        }
    }

    /** 获取订单状态查询参数 */
    protected abstract OrderStatusQuery acquireOrderStatusQuery(Order platformOrder);
    
    /** 执行订单查询。注意==实体不能为空 */
    protected abstract OrderStatusResponsePay invokeOrderStatus(OrderStatusQuery orderStatusQuery);

    @Override
    public OrderStatusResponsePay searchOrderStatus(Order platformOrder) {
        // A null query is reported as an unimplemented acquireOrderStatusQuery.
        OrderStatusQuery orderStatusQuery = acquireOrderStatusQuery(platformOrder);
        if (orderStatusQuery == null) {
            throw new IllegalArgumentException("OrderStatusQuery为空，请实现方法:acquireOrderStatusQuery();");
        }
        try {
            // A null result is returned as is. Any exception from invokeOrderStatus is rewrapped
            // as ApplicationRuntimeException with the order id in the message.
            return invokeOrderStatus(orderStatusQuery);
        } catch (Exception ex) {
            throw new ApplicationRuntimeException("查询订单状态异常, orderId=" + platformOrder.getId() + ", msg="+ex.getMessage(), ex);
        }
    }

    /** 支付定义 */
    private PayDefinition payDefinition;
    public PayDefinition getPayDefinition() {
        return payDefinition;
    }
    @Override
    public void setPayDefinition(PayDefinition payDefinition) {
        // This definition is what generatePrepareOrder attaches to each PayContext.
        this.payDefinition = payDefinition;
    }

    /** 支付订单回调通知接口 */
    public OrderCallBack getOrderCallback() { return orderCallback;   }

    @Override
    public void setOrderCallback(OrderCallBack orderCallback) {
        // Only stored; the flows in this class do not read it, and it is exposed through
        // getOrderCallback.
        this.orderCallback = orderCallback;
    }

}
