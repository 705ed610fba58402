/*
 * Turns a raw RequestNotify into a platform NotifyValue. It checks the type and requires a
 * non-empty bizContent, URL-decodes that content and copies the notify id, time and type. It then
 * JSON-maps the content into a NotifyOrder to fill in the buyer, order id, trade number and paid
 * flag.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.Convertor;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpaycloud.util.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotifyOrderConvertor implements Convertor<NotifyValue<?>> {
	protected final transient Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public NotifyValue<Object> toGenericObject(Object orderNotify) {
		// A wrong type is rejected before any field is read.
		if (!(orderNotify instanceof RequestNotify)) {
			throw new IllegalArgumentException("通知类型必须是'" + RequestNotify.class.getSimpleName() + "'");
		}
		RequestNotify requestNotify = (RequestNotify) orderNotify;
		if (StringUtils.isEmpty(requestNotify.getBizContent())) {
			throw new IllegalArgumentException("通商云支付通知，未接收到 bizContent 业务数据:" + requestNotify, null);
		}

		final String bizContent = TextUtils.decodeFormUrlParameter(requestNotify.getBizContent());
		logger.debug(bizContent);

		NotifyValue<Object> notifyValue = new NotifyValue<Object>();
		notifyValue.setId(requestNotify.getNotifyId());
		notifyValue.setSource(orderNotify);
		notifyValue.setCreateTime(requestNotify.getNotifyTime());
		notifyValue.setDataType(requestNotify.getNotifyType());

		NotifyOrder notifyOrder;
		try {
			notifyOrder = JsonUtils.jsonStringToObject(bizContent, NotifyOrder.class);
			notifyValue.setBuyerId(notifyOrder.getBuyerBizUserId());
			notifyValue.setOrderId(notifyOrder.getBizOrderNo());
			notifyValue.setTradeNo(notifyOrder.getOrderNo());
			notifyValue.setServiceProvider(ServiceProvider.AllinPayCloud);

			final String payStatusValue = notifyOrder.getStatus();
			// The paid flag is set only on an exact match with SUB_CODE_OK; any other status
			// leaves it unset.
			if (payStatusValue.equals(Constants.SUB_CODE_OK)) {
				logger.debug("通知支付成功: " + notifyOrder);
				notifyValue.setStatus(true);
			}

			notifyValue.setData(notifyOrder);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return notifyValue;
	}
}
