/*
 * Connects the pay engine to the cloud pay SDK. setConfiguration reads six configuration keys into
 * an OpenConfig and builds one SdkClient. init then registers order generators that all share that
 * client. During payment, acquireProviderPayType turns a PayType into a provider code, which
 * acquireOrderGenerator uses as the map key. Signature checks and order-status lookups go through
 * the same client, so setConfiguration must run before any of them.
 */
package com.dornemex.pay.allinpaycloud;

import com.allinpay.sdk.bean.OpenConfig;
import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.Order;
import com.dornemex.pay.OrderGenerator;
import com.dornemex.pay.OrderStatusQuery;
import com.dornemex.pay.PayChannel;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpaycloud.generator.BankCardOrderGenerator;
import com.dornemex.pay.allinpaycloud.generator.ScanWechatOrderGenerator;
import com.dornemex.pay.allinpaycloud.generator.WechatJsOrderGenerator;
import com.dornemex.pay.allinpaycloud.generator.WechatProgramOrderGenerator;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.SimplePayEngineProvider;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * 通商云支付引擎提供者
 */

public class DefaultPayEngineProvider extends SimplePayEngineProvider {

	public DefaultPayEngineProvider() {
	}

	public DefaultPayEngineProvider(RestTemplate restTemplate) {
	}

	@Override
	protected String acquireProviderPayType(ServiceProvider provider, PayType payType, PayChannel payChannel) {
		/**
		 * （快捷支付)QUICKPAY_VSP (微信公众号) WECHAT_PUBLIC （支付宝生活号）ALIPAY_SERVICE
		 * （小程序支付）WECHATPAY_MINIPROGRAM 微信-扫码支付SCAN_WEIXIN 支付宝-扫码支付SCAN_ALIPAY
		 */
		if (payType == PayType.AllinPayCloud_QUICKPAY_VSP) {
			// Each returned code is also the key under which init stores a generator in
			// orderGeneratorMap.
			return Constants.PAY_TYPE_QUICKPAY_VSP;
		} else if (payType == PayType.AllinPayCloud_WECHAT_PUBLIC) {
			return Constants.PAY_TYPE_WECHAT_PUBLIC;
		} else if (payType == PayType.AllinPayCloud_ALIPAY_SERVIC) {
			return Constants.PAY_TYPE_ALIPAY_SERVICE;
		} else if (payType == PayType.AllinPayCloud_WECHATPAY_MINIPROGRAM) {
			return Constants.PAY_TYPE_WECHATPAY_MINIPROGRAM;
		} else if (payType == PayType.AllinPayCloud_SCAN_WEIXIN) {
			return Constants.PAY_TYPE_SCAN_WEIXIN;
		} else if (payType == PayType.AllinPayCloud_SCAN_ALIPAY) {
			return Constants.PAY_TYPE_SCAN_ALIPAY;
		} else if (payType == PayType.AllinPayCloud_COUPON) {
			return Constants.PAY_TYPE_COUPON;
		} else {
			// Any PayType without a branch ends here; a null payType also fails here, with
			// NullPointerException from getName.
			throw new UnsupportedOperationException(
					"代码未实现'通商云'支付类型转换:" + payType.getName());
		}
	}

	@Override
	protected OrderGenerator acquireOrderGenerator(String providerPayType, Order platformOrder,
			Map<String, Variable> configuration) {
		// Only QUICKPAY_VSP, WECHAT_PUBLIC, WECHATPAY_MINIPROGRAM and SCAN_WEIXIN are registered,
		// so ALIPAY_SERVICE, SCAN_ALIPAY and COUPON return null.
		return orderGeneratorMap.get(providerPayType);
	}

	@Override
	protected boolean verifySign(Object notifyData) throws Exception {
		// Notification data of any other type fails here with ClassCastException.
		RequestNotify requestNotify = (RequestNotify) notifyData;

		final String signedValue = requestNotify.toSignSource(); // 获取已签名的源字符串
		logger.debug(signedValue);

		// The SDK checks the notification's sign field against the rebuilt source string, so
		// sdkClient must already exist from setConfiguration.
		return sdkClient.checkSign(signedValue, requestNotify.getSign());
	}

	@Override
	protected PayContext acquirePayContext(String providerPayType, Order platformOrder,
			Map<String, Variable> configuration) {
		return new CloudPayContext();
	}

	@Override
	protected OrderStatusQuery acquireOrderStatusQuery(Order platformOrder) {
		final OrderStatusQuery orderStatusQuery = new OrderStatusQuery();
		// The query carries only the platform order id, which invokeOrderStatus turns into text
		// with String.valueOf before the SDK lookup.
		orderStatusQuery.setOrderId(platformOrder.getId());
		return orderStatusQuery;
	}

	@Override
	protected OrderStatusResponsePay invokeOrderStatus(OrderStatusQuery orderStatusQuery) {
		return sdkClient.searchOrderStatus(String.valueOf(orderStatusQuery.getOrderId()));
	}

	/**
	 * Answers OK when the notification was handled, else FAIL, so that the platform sends it again.
	 */
	@Override
	public String generateNotifyResponse(boolean success) {
		return success ? Constants.SUB_CODE_OK : Constants.SUB_CODE_FAIL;
	}

	@Override
	public void setConfiguration(Map<String, Variable> configuration) {
		// The base configuration is stored first, before the SDK client is built from the same
		// map.
		super.setConfiguration(configuration);

		OpenConfig openConfig = new OpenConfig();
		// Each lookup calls getStringValue directly, so a missing key stops configuration with
		// NullPointerException and leaves the old client in place.
		openConfig.setUrl(configuration.get(Constants.CONFIG_KEY_URL).getStringValue());
		openConfig.setAppId(configuration.get(Constants.CONFIG_KEY_APP_ID).getStringValue());
		openConfig.setSecretKey(configuration.get(Constants.CONFIG_KEY_SECRET_KEY).getStringValue());
		openConfig.setCertPath(configuration.get(Constants.CONFIG_KEY_PRIVATE_KEY_PATH).getStringValue());
		openConfig.setCertPwd(configuration.get(Constants.CONFIG_KEY_PWD).getStringValue());
		openConfig.setTlCertPath(configuration.get(Constants.CONFIG_KEY_PUBLIC_KEY).getStringValue());

		this.sdkClient = new SdkClient(openConfig);
		// init must follow the assignment because it rejects a null client and hands this instance
		// to every generator.
		init();

		logger.info("SdkClient create...");
	}

	private void init() {
		// Fixes this engine's identity as a direct cloud pay provider each time configuration
		// runs.
		setServiceProvider(ServiceProvider.AllinPayCloud);
		setVersion(com.dornemex.pay.Constants.DEFAULT_VERSION);
		setPayChannel(PayChannel.ProviderDirect);

		if (sdkClient == null) {
			throw new IllegalArgumentException("SdkClient 未创建，无法构建支付引擎:" + getClass().getName());
		}

		// 创建所有的支付订单生成器
		BankCardOrderGenerator bankCardOrderGenerator = new BankCardOrderGenerator();
		bankCardOrderGenerator.setSdkClient(this.sdkClient);

		WechatJsOrderGenerator wechatJsOrderGenerator = new WechatJsOrderGenerator();
		wechatJsOrderGenerator.setSdkClient(this.sdkClient);

		WechatProgramOrderGenerator wechatProgramOrderGenerator = new WechatProgramOrderGenerator();
		wechatProgramOrderGenerator.setSdkClient(this.sdkClient);
		
		ScanWechatOrderGenerator scanWechatOrderGenerator = new ScanWechatOrderGenerator();
		// All four generators share the single client built in setConfiguration.
		scanWechatOrderGenerator.setSdkClient(sdkClient);

		// A second setConfiguration call overwrites these same four keys, so the generators then
		// hold the new client.
		orderGeneratorMap.put(Constants.PAY_TYPE_QUICKPAY_VSP, bankCardOrderGenerator);
		orderGeneratorMap.put(Constants.PAY_TYPE_WECHAT_PUBLIC, wechatJsOrderGenerator);
		orderGeneratorMap.put(Constants.PAY_TYPE_WECHATPAY_MINIPROGRAM, wechatProgramOrderGenerator);
		orderGeneratorMap.put(Constants.PAY_TYPE_SCAN_WEIXIN, scanWechatOrderGenerator);
	}

	/** 通商云 sdk 接口 */
	private SdkClient sdkClient = null;

	/** 支付订单生成器 */
	@SuppressWarnings("rawtypes")
	private Map<String, OrderGenerator> orderGeneratorMap = new HashMap<String, OrderGenerator>(8);

	/**
	 * Stays null until setConfiguration has run.
	 */
	public SdkClient getSdkClient() {
		return sdkClient;
	}
}
