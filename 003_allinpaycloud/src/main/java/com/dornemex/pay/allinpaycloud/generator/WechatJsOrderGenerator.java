/*
 * Places a WeChat JS payment order through the SDK's consumeApply and returns the parsed
 * OrderResponsePay. A null reply throws, and a non-OK sub-code returns an OrderResponsePay with
 * status false and the sub-message. An OK reply is logged at debug level, then parsed by
 * OrderUtils; parse failures are rethrown with the order id. WechatProgramOrderGenerator inherits
 * this path unchanged.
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

import java.util.Map;

public class WechatJsOrderGenerator extends BaseOrderGenerator {

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        checkSdkClient();

        OpenResponse sdkResponse = getSdkClient().consumeApply(platformOrder);

        if (sdkResponse == null) {
            throw new RuntimeException("调用'通商云'订单返回空数据, orderId = " + platformOrder.getId());
        }

        OrderResponsePay responseValue = new OrderResponsePay();
        // This empty OrderResponsePay is returned only on the failure path; on success it is
        // replaced by the parsed object.
        if (!Constants.SUB_CODE_OK.equals(sdkResponse.getSubCode())) {
            responseValue.setStatus(false);
            responseValue.setMessage(sdkResponse.getSubMsg());
            logger.debug("'微信js支付'订单返回失败:{}", sdkResponse.getSubMsg());
            return responseValue;
        }

        // The raw reply data is written only when debug logging is on.
        if (logger.isDebugEnabled()) {
            logger.debug(sdkResponse.getData());
        }

        try {
            responseValue = OrderUtils.getOrderResponsePay(sdkResponse.getData());
            if (responseValue == null) {
                throw new RuntimeException("orderResponsePay = null!");
            }
            return responseValue;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException("调用'通商云'订单数据转换对象失败, orderId = " +platformOrder.getId());
        }
    }


    @Deprecated
    protected ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        return null;
    }
}
