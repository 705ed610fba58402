/*
 * Receives order lifecycle callbacks for WeChat Pay v2. onOrderPrepare casts the prepay response
 * to the class for the order's PayType and calls the matching doPrepareOrder overload.
 * onOrderNotify checks that the notification carries a NotifyOrder before passing it to
 * doNotifyOrderPay. The overloads and doNotifyOrderPay are protected hooks whose bodies here only
 * log.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.CallBackException;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.callback.AbstractOrderCallback;
import com.dornemex.pay.response.ScanOrderResponsePay;

/**
 * 微信v2支付订单回调
 */
public class WechatV2OrderCallback extends AbstractOrderCallback {

    @Override
    public void onOrderPrepare(Order platformOrder, ResponsePay responsePay) {
        // App expects AppOrderResponsePay, Scan expects ScanOrderResponsePay, and H5 and Applet
        // both expect H5ResponsePay. A response of any other class fails the cast with
        // ClassCastException.
        if(platformOrder.getPayType() == PayType.App){
            doPrepareOrder(platformOrder, (AppOrderResponsePay)responsePay);
        }else if(platformOrder.getPayType() == PayType.Scan){
            doPrepareOrder(platformOrder, (ScanOrderResponsePay)responsePay);
        }else if(platformOrder.getPayType() == PayType.H5){
            doPrepareOrder(platformOrder, (H5ResponsePay)responsePay);
        }else if(platformOrder.getPayType() == PayType.Applet){
            doPrepareOrder(platformOrder, (H5ResponsePay)responsePay);
        }
        else{
            throw new UnsupportedOperationException("未实现方法: onOrderPrepare(" + platformOrder.getPayType() + ")");
        }
    }

    @Override
    public void onOrderNotify(NotifyValue<?> notifyValue) throws CallBackException {
        // Null data also fails instanceof, so it raises IllegalArgumentException as well.
        if(!(notifyValue.getData() instanceof NotifyOrder)){
            throw new IllegalArgumentException("notifyValue.getData()必须是 NotifyOrder 对象!");
        }
        // The cast is unchecked; only getData() was tested, not the generic parameter.
        doNotifyOrderPay((NotifyValue<NotifyOrder>) notifyValue);
    }

    /**
     * Hook for App prepay results; this body logs the order and nothing else.
     */
    protected void doPrepareOrder(Order platformOrder, AppOrderResponsePay responsePay){
        //省略系统内的订单创建处理业务:
        //1. 创建订单表行数据,
        //2. ...
        logger.info("默认实现: 执行保存'AppOrderResponsePay'订单操作，order={}", platformOrder);
    }

    protected void doPrepareOrder(Order platformOrder, ScanOrderResponsePay responsePay){
        //省略系统内的订单创建处理业务:
        //1. 创建订单表行数据,
        //2. ...
        logger.info("默认实现: 执行保存'ScanOrderResponsePay'订单操作，order={}", platformOrder);
    }

    protected void doPrepareOrder(Order platformOrder, H5ResponsePay responsePay){
        //省略系统内的订单创建处理业务:
        //1. 创建订单表行数据,
        //2. ...
        logger.info("默认实现: 执行保存'H5ResponsePay'订单操作，order={}", platformOrder);
    }

    /**
     * Hook for payment notifications that have already passed the NotifyOrder check; this body
     * only logs the notification.
     */
    protected void doNotifyOrderPay(NotifyValue<NotifyOrder> notifyValue){
        //省略系统内的订单生成处理业务:
        //1. 更新订单表相关行数据
        //2. 执行其他的业务处理, 比如增加用户剩余的会员时间，改用户会员等级等
        //3. ...
        logger.info("默认实现: 接收支付通知，notifyValue={}", notifyValue);
    }
}
