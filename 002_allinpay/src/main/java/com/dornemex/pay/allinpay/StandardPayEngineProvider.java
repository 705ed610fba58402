/*
 * Sets up an Allinpay direct-channel pay engine that handles only the H5 pay type. It maps
 * PayType.H5 to the provider type "H5" and builds a StandardPayContext from the PAY.TL.-prefixed
 * configuration. It returns one shared H5OrderGenerator, setting its sign type from whichever key
 * the configuration holds. Notify data is verified with the key that matches its signtype, while
 * the order status hooks and generateNotifyResponse return null.
 */
package com.dornemex.pay.allinpay;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.Constants;
import com.dornemex.pay.Order;
import com.dornemex.pay.OrderGenerator;
import com.dornemex.pay.OrderStatusQuery;
import com.dornemex.pay.PayChannel;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpay.util.SignUtils;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.SimplePayEngineProvider;

import java.util.Map;
import java.util.TreeMap;

import org.springframework.web.client.RestTemplate;

public class StandardPayEngineProvider extends SimplePayEngineProvider {

    /** H5收银台支付类型 */
    private static final String PAY_TYPE_H5 = "H5";

    /** H5订单生成器 */
    private final H5OrderGenerator h5OrderGenerator;

    public StandardPayEngineProvider(RestTemplate restTemplate) {
        // Fails at construction because the H5 generator needs the RestTemplate for every order
        // request.
        if (restTemplate == null) {
            throw new IllegalArgumentException("RestTemplate is required!");
        }
        // Identifies this engine as Allinpay's direct channel at the default version.
        setServiceProvider(ServiceProvider.AllinPay);
        setVersion(Constants.DEFAULT_VERSION);
        setPayChannel(PayChannel.ProviderDirect);
        // A single generator is built here and returned for every H5 order, so its sign type is
        // shared between calls.
        this.h5OrderGenerator = new H5OrderGenerator(restTemplate);
    }

    /**
     * 获取支付提供方提供的支付方式
     * @param serviceProvider 服务商
     * @param payType 支付类型
     * @param payChannel 支付渠道
     * @return 支付提供方提供的支付方式
     */
    @Override
    protected String acquireProviderPayType(ServiceProvider serviceProvider, PayType payType, PayChannel payChannel) {
        // Any other pay type throws, so this engine handles H5 alone.
        if (payType == PayType.H5) {
            return PAY_TYPE_H5;
        }
        throw new UnsupportedOperationException("代码未实现'通联'支付类型转换:" + payType);
    }

    /**
     * 获取订单构造器
     *
     * @param providerPayType 支付提供方的支付方式
     * @param platformOrder   平台订单
     * @param configuration   支付配置
     * @return 订单构造器
     */
    @Override
    protected OrderGenerator acquireOrderGenerator(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        // Returns null for any provider type other than the "H5" produced by
        // acquireProviderPayType.
        if (!PAY_TYPE_H5.equals(providerPayType)) {
            return null;
        }
        // 签名类型取配置中所带的密钥: MD5优先, 其次RSA, 再次SM2
        if (configuration.containsKey("PAY.TL.MD5_KEY")) {
            h5OrderGenerator.setSignType("MD5");
        } else if (configuration.containsKey("PAY.TL.RSA_PRI_KEY")) {
            h5OrderGenerator.setSignType("RSA");
        } else if (configuration.containsKey("PAY.TL.SM2_PRI_KEY")) {
            h5OrderGenerator.setSignType("SM2");
        }
        // If none of the three keys is present, the sign type keeps its last value, which is MD5
        // on a fresh generator.
        return h5OrderGenerator;
    }

    /**
     * 通知数据验签
     *
     * @param notifyData 通知数据
     * @return 是否验签成功
     * @throws Exception 验签过程发生错误
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean verifySign(Object notifyData) throws Exception {
        // 通知数据为通联回调的参数表, 按其 signtype 验签: MD5用MD5密钥, RSA、SM2用通联公钥
        TreeMap<String, String> params = new TreeMap<>((Map<String, String>) notifyData);
        // The sign is taken out so that the remaining parameters are what gets verified against
        // it.
        String sign = params.remove("sign");
        // A callback without signtype is checked as MD5.
        String signType = params.getOrDefault("signtype", "MD5");
        // For example, signtype "SM2" reads PAY.TL.SM2_PUB_KEY, and any value other than "RSA" or
        // "SM2" reads the MD5 key.
        Variable key = getConfiguration().get("RSA".equals(signType) ? "PAY.TL.RSA_PUB_KEY"
                : "SM2".equals(signType) ? "PAY.TL.SM2_PUB_KEY" : "PAY.TL.MD5_KEY");
        // A missing key yields false without calling SignUtils.
        return key != null && SignUtils.unionVerify(params, sign, key.getStringValue(), signType);
    }

    /**
     * 获取支付上下文
     *
     * @param providerPayType 支付提供方的支付方式
     * @param platformOrder   平台订单
     * @param configuration   支付配置
     * @return 支付上下文
     */
    @Override
    protected PayContext acquirePayContext(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        StandardPayContext payContext = new StandardPayContext();
        // Only entries whose key starts with PAY.TL. are copied, and the map key itself is not
        // passed to setConfigVariable.
        for (Map.Entry<String, Variable> entry : configuration.entrySet()) {
            if (entry.getKey().startsWith("PAY.TL.")) {
                payContext.setConfigVariable(entry.getValue());
            }
        }
        return payContext;
    }

    /**
     * 获取订单状态查询
     *
     * @param order 订单
     * @return 订单状态查询
     */
    @Override
    protected OrderStatusQuery acquireOrderStatusQuery(Order order) {
        return null;
    }

    /**
     * 调用订单状态查询
     *
     * @param orderStatusQuery 订单状态查询
     * @return 支付处理响应
     */
    @Override
    protected OrderStatusResponsePay invokeOrderStatus(OrderStatusQuery orderStatusQuery) {
        return null;
    }

    /**
     * 生成支付平台通知响应
     *
     * @param success 是否处理成功
     * @return 支付平台通知需要的响应字符串
     */
    @Override
    public String generateNotifyResponse(boolean success) {
        // Returns null whether or not the notification was handled successfully.
        return null;
    }
}
