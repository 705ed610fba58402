/*
 * Engine provider that hands the saving of prepared orders and the handling of payment
 * notifications to the configured order callback. Both hooks check first that a callback is set. A
 * CallBackException from the notify callback is logged with the notification and rethrown wrapped
 * in a new CallBackException.
 */
package com.dornemex.pay.support;

import com.dornemex.pay.AbstractPayEngineProvider;
import com.dornemex.pay.CallBackException;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.ResponsePay;

public abstract class SimplePayEngineProvider extends AbstractPayEngineProvider {


    @Override
    protected void savePrepareOrder(Order platformOrder, ResponsePay responsePay) {
        if (logger.isDebugEnabled()) {
            logger.debug("保存订单:{}", platformOrder);
        }
        // A missing callback fails here with an IllegalArgumentException naming this provider
        // class, rather than with a NullPointerException on the next line.
        checkOrderCallback();
        this.getOrderCallback().onOrderPrepare(platformOrder, responsePay);
    }

    @Override
    protected void onNotifyOrder(NotifyValue<?> notifyValue) throws Exception {
        checkOrderCallback();
        try {
            this.getOrderCallback().onOrderNotify(notifyValue);
        } catch (CallBackException e) {
            logger.error("订单支付通知回调错误:{}", notifyValue);
            throw new CallBackException("", e);
        }
    }

    private void checkOrderCallback() {
        if (this.getOrderCallback() == null) {
            throw new IllegalArgumentException("OrderCallback 未配置，无法执行订单操作! payEngineProvider = " + this.getClass().getName());
        }
    }
}
