/*
 * Order callback that only logs: it records the order id when an order is about to be saved and
 * when a payment notification arrives, and stores or changes nothing.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.pay.CallBackException;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.callback.AbstractOrderCallback;

public class CloudOrderCallback extends AbstractOrderCallback {

	@Override
	public void onOrderPrepare(Order platformOrder, ResponsePay responsePay) {
		logger.info("准备保存订单信息, order id = {}", platformOrder.getId());
	}

	@Override
	public void onOrderNotify(NotifyValue<?> notifyValue) throws CallBackException {
		logger.info("接收订单支付通知, order id = {}", notifyValue.getOrderId());
	}
}
