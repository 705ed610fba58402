/*
 * Callback contract for orders: onOrderPrepare receives a prepared platform order with its pay
 * response, and onOrderNotify receives a payment notification and may throw CallBackException.
 */
package com.dornemex.pay.callback;

import com.dornemex.pay.CallBack;
import com.dornemex.pay.CallBackException;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.ResponsePay;

public interface OrderCallBack extends CallBack{

    void onOrderPrepare(Order platformOrder, ResponsePay responsePay);

    void onOrderNotify(NotifyValue<?> payNotify)throws CallBackException;
}
