/*
 * Creates a WeChat scan payment, where the customer scans the merchant's QR code, through the
 * SDK's consumeApply. It returns a ScanOrderResponsePay holding the code URL. It follows the same
 * sequence as the other generators, with three differences. An up-front check requires a
 * ScanWechatOrder. Non-OK sub-codes give a typed error response. The success path keeps only
 * payInfo from the parsed reply.
 */
package com.dornemex.pay.allinpaycloud.generator;

import com.allinpay.sdk.bean.OpenResponse;
import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.allinpaycloud.BaseOrderGenerator;
import com.dornemex.pay.allinpaycloud.Constants;
import com.dornemex.pay.allinpaycloud.util.OrderUtils;
import com.dornemex.pay.response.ScanOrderResponsePay;
import com.dornemex.pay.support.allinpaycloud.ScanWechatOrder;

import java.util.Map;

public class ScanWechatOrderGenerator extends BaseOrderGenerator {

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        checkSdkClient();

        // Checked before the remote call, so a wrong order type never reaches the SDK.
        if (!(platformOrder instanceof ScanWechatOrder)) {
            throw new IllegalArgumentException("微信扫描（正扫）支付订单类型必须是'ScanWechatOrder'");
        }
        //5.微信客户扫描商户动态二维码进行支付
        OpenResponse sdkResponse = getSdkClient().consumeApply(platformOrder);

        if (sdkResponse == null) {
            throw new RuntimeException("调用'通商云微信扫码'订单返回空数据, orderId = " + platformOrder.getId());
        }

        if (!Constants.SUB_CODE_OK.equals(sdkResponse.getSubCode())) {
            logger.debug("'微信扫码（正扫）'订单返回失败:{}", sdkResponse.getSubMsg());
            // The failure goes through ResponsePay.error with the ScanOrderResponsePay class, so
            // callers get the same type on both paths.
            return ResponsePay.error(ScanOrderResponsePay.class, sdkResponse.getSubMsg());
        }

        ScanOrderResponsePay scanOrderResponsePay = new ScanOrderResponsePay();
        try {
            OrderResponsePay responseValue = OrderUtils.getOrderResponsePay(sdkResponse.getData());
            if (responseValue == null) {
                throw new RuntimeException("orderResponsePay = null!");
            }
            scanOrderResponsePay.setStatus(true);
            // payInfo of the parsed reply is taken as the code URL; every other parsed field is
            // dropped.
            scanOrderResponsePay.setCodeUrl(responseValue.getPayInfo());

            return scanOrderResponsePay;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Both a parse failure and a null parse result end here, wrapped with the order id.
            throw new RuntimeException("调用'通商云微信扫码（正扫）'订单数据转换对象失败, orderId = " + platformOrder.getId());
        }
    }

    @Deprecated
    protected ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        return null;
    }
}
