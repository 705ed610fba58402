/*
 * Places a quick (bank card) payment order through the Allinpay SDK and turns the reply into a
 * ResponsePay. The live invoke runs a fixed sequence. It checks the SDK client, sends the order
 * through consumeApply and rejects a null reply. A non-OK sub-code returns a failed
 * OrderResponsePay; otherwise the reply data is parsed through OrderUtils. The three-argument
 * invoke always throws.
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

public class BankCardOrderGenerator extends BaseOrderGenerator {

    /**
     * 调用'通商云'接口生成快捷支付订单
     *
     * @param payContext     支付上下文
     * @param platformOrder  交易订单(SDK内部定义基础的订单对象)
     * @return 返回交易结果
     */
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        // Runs before getSdkClient() is used, so the client is checked before any order is sent.
        checkSdkClient();

        //通商云--> 调用接口生成'支付'请求返回信息
        OpenResponse sdkResponse = getSdkClient().consumeApply(platformOrder);

        // A null reply is a hard error, unlike a non-OK sub-code, which comes back as a normal
        // result; the order id in the message ties the failure to the order.
        if (sdkResponse == null) {
            throw new RuntimeException("调用'通商云'订单返回空数据, orderId = " + platformOrder.getId());
        }

        OrderResponsePay responseValue = new OrderResponsePay();
        // Business failures are returned, not thrown: status false and the SDK sub-message become
        // the caller's result.
        if (!Constants.SUB_CODE_OK.equals(sdkResponse.getSubCode())) {
            responseValue.setStatus(false);
            responseValue.setMessage(sdkResponse.getSubMsg());
            logger.debug("快捷支付订单返回失败:{}", sdkResponse.getSubMsg());
            return responseValue;
        }

        if (logger.isDebugEnabled()) {
            logger.debug(sdkResponse.getData());
        }

        try {
            // Replaces the placeholder built above. A null here is thrown inside the try, so it
            // ends in the same wrapped exception as a parse error.
            responseValue = OrderUtils.getOrderResponsePay(sdkResponse.getData());

            if (responseValue == null) {
                throw new RuntimeException("orderResponsePay = null!");
            }

            return responseValue;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // The new exception carries only the order id; the original cause is only logged on
            // the line above.
            throw new RuntimeException("调用'通商云'订单数据转换对象失败, orderId = " +platformOrder.getId());
        }
    }

    /**
     * 已废弃, 调用时抛出异常
     *
     * @param providerPayType
     * @param platformOrder
     * @param configuration
     * @return
     */
    @Deprecated
    protected ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        // Any call to this overload fails at once; callers must use invoke(PayContext, Order).
        throw new UnsupportedOperationException("方法废弃!");
    }
}
