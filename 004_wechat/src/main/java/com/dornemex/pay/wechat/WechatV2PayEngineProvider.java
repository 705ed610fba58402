/*
 * Adapts the generic pay engine to the WeChat Pay v2 API. The constructor sets the provider,
 * version and channel, then registers four order generators under the trade-type strings that
 * acquireProviderPayType returns, so a PayType resolves to a generator through those strings.
 * Configuration holds two credential sets: the PAY.WX.* keys for most orders and the
 * routine_appid, pay_routine_mchid and pay_routine_key set for Applet orders. verifySign chooses a
 * set by the notification's appid, and acquireOrderStatusQuery chooses one by the order's pay
 * type. invokeOrderStatus signs and posts an XML order query and maps the reply onto an
 * OrderStatusResponsePay; generateNotifyResponse builds the XML acknowledgement for notifications.
 */
package com.dornemex.pay.wechat;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.KeyValue;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.Order;
import com.dornemex.pay.OrderGenerator;
import com.dornemex.pay.OrderStatusQuery;
import com.dornemex.pay.PayChannel;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.PayStatus;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.SimplePayEngineProvider;
import com.dornemex.pay.wechat.v2.AppOrderGenerator;
import com.dornemex.pay.wechat.v2.H5OrderGenerator;
import com.dornemex.pay.wechat.v2.RoutineOrderGenerator;
import com.dornemex.pay.wechat.v2.ScanOrderGenerator;
import com.dornemex.pay.wechat.v2.SignUtils;
import com.dornemex.pay.wechat.v2.WechatV2PayContext;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * 微信v2支付引擎提供者
 */
public class WechatV2PayEngineProvider extends SimplePayEngineProvider {

    /**
     * 订单生产者映射
     */
    private Map<String, OrderGenerator> orderGeneratorMap = new HashMap<>(8);

    /**
     * Passed by reference to each generator built in init, so a later setRestTemplate call changes
     * only what invokeOrderStatus uses, not the generators' templates.
     */
    private RestTemplate restTemplate;

    /**
     * Null is rejected up front because init hands this template straight to every generator and
     * invokeOrderStatus posts through it.
     */
    public WechatV2PayEngineProvider(RestTemplate restTemplate) {
        if (restTemplate == null) {
            throw new IllegalArgumentException("RestTemplate is required!");
        }
        this.restTemplate = restTemplate;
        // init must run after the field is assigned, since it builds the generators from
        // restTemplate.
        this.init();
    }

    private void init(){
        setServiceProvider(ServiceProvider.Wechat);
        setVersion("v2");
        setPayChannel(PayChannel.ProviderDirect);

        // Each generator gets the same RestTemplate instance; the initial capacity of 8 is enough
        // for the four entries added here.
        ScanOrderGenerator scanOrderGenerator = new ScanOrderGenerator(restTemplate);
        AppOrderGenerator appOrderGenerator = new AppOrderGenerator(restTemplate);
        H5OrderGenerator h5OrderGenerator = new H5OrderGenerator(restTemplate);
        orderGeneratorMap.put("NATIVE", scanOrderGenerator);
        orderGeneratorMap.put("APP", appOrderGenerator);
        orderGeneratorMap.put("JSAPI", h5OrderGenerator);

        // Applet orders are stored under ROUTINE, a key of this engine's own, next to the WeChat
        // trade types NATIVE, APP and JSAPI.
        RoutineOrderGenerator routineOrderGenerator = new RoutineOrderGenerator(restTemplate);
        //此处的key必须与acquireProviderPayType中的值保持一致
        orderGeneratorMap.put("ROUTINE",routineOrderGenerator);
    }

    @Override
    protected String acquireProviderPayType(ServiceProvider serviceProvider, PayType payType, PayChannel payChannel) {
        // Scan maps to NATIVE, App to APP, H5 to JSAPI and Applet to ROUTINE; any other PayType
        // throws instead of returning a key that has no generator.
        if(payType == PayType.Scan){
            return "NATIVE";
        }else if(payType == PayType.App){
            return "APP";
        }else if(payType == PayType.H5){
            return "JSAPI";
        }else if(payType == PayType.Applet){
            return "ROUTINE";
        }else{
            throw new UnsupportedOperationException("代码未实现第三方支付类型转换");
        }
    }

    @Override
    protected OrderGenerator acquireOrderGenerator(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        // Looks up the generator by the string from acquireProviderPayType; HashMap.get returns
        // null for a key that was not registered in init.
        return orderGeneratorMap.get(providerPayType);
    }

    @Override
    protected boolean verifySign(Object notifyData) throws Exception {
        // 通知xml去掉 sign 后按名称排序, 用其 appid 对应的密钥(小程序为 pay_routine_key)重新签名后比较
        Map<String, String> notifyMap = SignUtils.decodeXml(String.valueOf(notifyData));
        // A body that decodes to null or has no sign field fails verification without any lookup
        // in configuration.
        if (notifyMap == null || notifyMap.get("sign") == null) {
            return false;
        }
        Map<String, Variable> configuration = getConfiguration();
        Variable routineAppId = configuration.get("routine_appid");
        // Uses the Applet key set only when routine_appid is configured and equals the
        // notification's appid exactly; otherwise it uses the general key.
        boolean routine = routineAppId != null && routineAppId.getStringValue().equals(notifyMap.get("appid"));
        List<KeyValue<String, String>> packageParams = new LinkedList<>();
        // TreeMap orders the fields by ascending key, for example appid, bank_type, cash_fee, so
        // they reach getPackageSign in name order, and sign itself is left out of the signed data.
        for (Map.Entry<String, String> entry : new TreeMap<>(notifyMap).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                packageParams.add(new KeyValue<>(entry.getKey(), entry.getValue()));
            }
        }
        String apiKey = configuration.get(routine ? "pay_routine_key" : "PAY.WX.API_KEY").getStringValue();
        // The result is true only when the recomputed signature equals the received one under
        // case-sensitive String.equals.
        return SignUtils.getPackageSign(packageParams, apiKey).equals(notifyMap.get("sign"));
    }

    @Override
    protected PayContext acquirePayContext(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        // Loads all six credentials, general and Applet, into the context; WechatV2PayContext's
        // getters later look them up by these names.
        WechatV2PayContext payContext = new WechatV2PayContext();
        payContext.setConfigVariable(configuration.get("PAY.WX.APPID"));
        payContext.setConfigVariable(configuration.get("PAY.WX.MCH_ID"));
        payContext.setConfigVariable(configuration.get("PAY.WX.API_KEY"));
        payContext.setConfigVariable(configuration.get("routine_appid"));
        payContext.setConfigVariable(configuration.get("pay_routine_key"));
        payContext.setConfigVariable(configuration.get("pay_routine_mchid"));
        return payContext;
    }

    @Override
    protected OrderStatusQuery acquireOrderStatusQuery(Order order) {
        // 小程序订单使用小程序的 appid、商户号和密钥
        boolean routine = order.getPayType() == PayType.Applet;
        Map<String, Variable> configuration = getConfiguration();
        OrderStatusQuery orderStatusQuery = new OrderStatusQuery();
        orderStatusQuery.setOrderId(order.getId());
        // The trade number comes from order.getIdString(), and invokeOrderStatus sends it as
        // out_trade_no.
        orderStatusQuery.setTradeNo(order.getIdString());
        orderStatusQuery.setAppId(configuration.get(routine ? "routine_appid" : "PAY.WX.APPID").getStringValue());
        orderStatusQuery.setMerchantId(configuration.get(routine ? "pay_routine_mchid" : "PAY.WX.MCH_ID").getStringValue());
        orderStatusQuery.setApiKey(configuration.get(routine ? "pay_routine_key" : "PAY.WX.API_KEY").getStringValue());
        return orderStatusQuery;
    }

    @Override
    protected OrderStatusResponsePay invokeOrderStatus(OrderStatusQuery orderStatusQuery) {
        // Parameters are added in ascending name order. The signature is computed over these five
        // fields before sign is appended, so sign never covers itself.
        List<KeyValue<String, String>> packageParams = new LinkedList<>();
        packageParams.add(new KeyValue<>("appid", orderStatusQuery.getAppId()));
        packageParams.add(new KeyValue<>("mch_id", orderStatusQuery.getMerchantId()));
        packageParams.add(new KeyValue<>("nonce_str", StringUtils.generateRandomNumber(6)));
        packageParams.add(new KeyValue<>("out_trade_no", orderStatusQuery.getTradeNo()));
        packageParams.add(new KeyValue<>("sign_type", "MD5"));

        String sign = SignUtils.getPackageSign(packageParams, orderStatusQuery.getApiKey());

        packageParams.add(new KeyValue<>("sign", sign));
        String request = SignUtils.toXml(packageParams);

        // Posts the signed XML to the WeChat order-query endpoint and reads the reply body as a
        // String.
        ResponseEntity<String> entity = restTemplate.postForEntity("https://api.mch.weixin.qq.com/pay/orderquery", request, String.class);
        if (entity == null  ) {
            throw new RuntimeException("调用'微信H5'查询订单返回空数据, trade_no = " + orderStatusQuery.getTradeNo());
        }
        Map<String,String> responseMap = SignUtils.decodeXml(entity.getBody());
        if(responseMap == null){
            throw new RuntimeException("调用'微信H5'查询订单返回数据转换为空: SignUtils.decodeXml() == null");
        }
        if(logger.isDebugEnabled()){
            logger.debug(responseMap.toString());
        }

        OrderStatusResponsePay responsePay = new OrderStatusResponsePay();
        // return_code FAIL means a communication failure and takes its message from return_msg.
        // result_code FAIL means a business failure; its message comes from err_code_des, and
        // err_code is logged. Only when neither field is FAIL is the status true and trade_state
        // mapped.
        if(responseMap.get("return_code").equals("FAIL")){
            //通信失败
            responsePay.setStatus(false);
            responsePay.setMessage(responseMap.get("return_msg"));
        }else if(responseMap.get("result_code").equals("FAIL")){
            //业务结果失败
            responsePay.setStatus(false);
            responsePay.setMessage(responseMap.get("err_code_des"));
            logger.error("微信查询订单调用成功，但返回错误结果:" + responseMap.get("err_code"));
        }else{
            responsePay.setStatus(true);

            String tradeState = responseMap.get("trade_state");
            // Each known trade_state sets a PayStatus and a message; PAYERROR and REVOKED both
            // become PayStatus.Error.
            if(tradeState.equals("CLOSED")){
                responsePay.setPayStatus(PayStatus.Closed);
                responsePay.setMessage("已关闭");
            }else if(tradeState.equals("USERPAYING")){
                responsePay.setPayStatus(PayStatus.Paying);
                responsePay.setMessage("正在支付中");
            }else if(tradeState.equals("NOTPAY")){
                responsePay.setPayStatus(PayStatus.NotPay);
                responsePay.setMessage("未支付");
            }else if(tradeState.equals("REFUND")){
                responsePay.setPayStatus(PayStatus.Refund);
                responsePay.setMessage("转入退款");
            }else if(tradeState.equals("PAYERROR")){
                responsePay.setPayStatus(PayStatus.Error);
                responsePay.setMessage("支付失败");
            }else if(tradeState.equals("REVOKED")){
                responsePay.setPayStatus(PayStatus.Error);
                responsePay.setMessage("已撤销(刷卡支付) ");
            }else if(tradeState.equals("SUCCESS")){
                // Only SUCCESS fills payment details. cash_fee and total_fee are parsed as whole
                // numbers, for example "100" becomes 100L. Order id, transaction id, end time and
                // trade type come from the reply, while appId and merchantId are copied from the
                // query.
                responsePay.setPayStatus(PayStatus.Success);
                responsePay.setUserPayMoney(Long.parseLong(responseMap.get("cash_fee")));
                responsePay.setTotalMoney(Long.parseLong(responseMap.get("total_fee")));
                responsePay.setPaySuccessTime(responseMap.get("time_end"));
                responsePay.setOrderId(responseMap.get("out_trade_no"));
                responsePay.setTradeNo(responseMap.get("transaction_id"));
                responsePay.setAppId(orderStatusQuery.getAppId());
                responsePay.setMerchantId(orderStatusQuery.getMerchantId());
                responsePay.setProviderPayType(responseMap.get("trade_type"));
            }else{
                // An unrecognised trade_state throws instead of returning a response with no pay
                // status.
                throw new UnsupportedOperationException("不支持微信返回的支付类型：" + tradeState);
            }
        }
        return responsePay;
    }

    /**
     * Replaces only this provider's template; generators built in init keep the one passed to the
     * constructor.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public String generateNotifyResponse(boolean success) {
        // Success answers with return code SUCCESS and message OK; anything else answers FAIL with
        // message FAIL.
        if(success){
            return SignUtils.toXmlNotifyStatus("SUCCESS","OK");
        }
        return SignUtils.toXmlNotifyStatus("FAIL","FAIL");
    }

}
