/*
 * Shared base for WeChat Pay v2 unified-order generators. toRequest builds and signs the XML
 * request from an Order and a set of credentials. remoteRequest posts that XML through the
 * RestTemplate and turns the XML reply into an H5ResponsePay. The inherited invoke always throws,
 * so toRequest and remoteRequest are the working path. The RestTemplate must be set through
 * setRestTemplate before remoteRequest runs, because the method reads it through getRestTemplate.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.KeyValue;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.AbstractOrderGenerator;
import com.dornemex.pay.Order;
import com.dornemex.pay.ResponsePay;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * 微信支付v2版生产订单基类
 */
public abstract class BaseOrderGenerator extends AbstractOrderGenerator {

    private RestTemplate restTemplate;

    @Override
    @Deprecated
    protected ResponsePay invoke(String providerPayType, Order platformOrder, Map<String, Variable> configuration) {
        throw new UnsupportedOperationException("该方法已废弃!");
    }

    /**
     * Posts the request to the unified-order endpoint and returns an H5ResponsePay for every trade
     * type, so Scan, App, JSAPI and routine replies all come back in the same class.
     */
    @Override
    protected ResponsePay remoteRequest(String request, Order platformOrder) {
        //post, 远程调用
        ResponseEntity<String> entity = this.getRestTemplate()
                .postForEntity("https://api.mch.weixin.qq.com/pay/unifiedorder", request, String.class);
        if (entity == null ) {
            throw new RuntimeException("调用'微信H5'订单返回空数据, orderId = " + platformOrder.getId());
        }
        Map<String,String> responseMap = SignUtils.decodeXml(entity.getBody());
        if(responseMap == null){
            throw new RuntimeException("调用'微信H5'订单返回数据转换为空: SignUtils.decodeXml() == null");
        }
        if(logger.isDebugEnabled()){
            logger.debug(responseMap.toString());
        }

        //结果处理
        H5ResponsePay responsePay = new H5ResponsePay();
        // return_code FAIL is a communication failure with return_msg as the message. result_code
        // FAIL is a business failure with err_code_des as the message, and err_code is logged.
        if(responseMap.get("return_code").equals("FAIL")){
            //通信失败
            responsePay.setStatus(false);
            responsePay.setMessage(responseMap.get("return_msg"));
        }else if(responseMap.get("result_code").equals("FAIL")){
            //业务结果失败
            responsePay.setStatus(false);
            responsePay.setMessage(responseMap.get("err_code_des"));
            logger.error("微信生成预订单调用成功，但返回错误结果:" + responseMap.get("err_code"));
        }else{
            //返回创建预订单成功
            responsePay.setCodeUrl(responseMap.get("code_url"));
            // code_url and prepay_id are both copied on success; whichever the trade type does not
            // return stays null.
            responsePay.setPrepayId(responseMap.get("prepay_id"));
            responsePay.setTradeType(responseMap.get("trade_type"));
            responsePay.setAppId(responseMap.get("appid"));
            responsePay.setMchId(responseMap.get("mch_id"));
            // The sub-merchant fields are copied only when sub_appid is present and non-empty.
            if(StringUtils.isNotEmpty(responseMap.get("sub_appid"))){
                responsePay.setSubAppId(responseMap.get("sub_appid"));
                responsePay.setSubMchId(responseMap.get("sub_mch_id"));
            }
        }

        return responsePay;
    }

    /**
     * 组装统一下单请求参数并签名, 返回xml格式的请求内容
     */
    protected String toRequest(String providerPayType, Order platformOrder,
                               String appId,  String mchId, String apiKey) {
        // Parameters are added in ascending name order, and the signature covers every field added
        // before sign.
        List<KeyValue<String, String>> packageParams = new LinkedList<>();
        packageParams.add(new KeyValue<>("appid", appId));
        packageParams.add(new KeyValue<>("body", platformOrder.getTitle()));
        packageParams.add(new KeyValue<>("detail", platformOrder.getAttach()));
        packageParams.add(new KeyValue<>("mch_id", mchId));
        packageParams.add(new KeyValue<>("nonce_str", StringUtils.generateRandomNumber(6)));
        packageParams.add(new KeyValue<>("notify_url", platformOrder.getNotifyUrl()));
        // openid is sent only when the order has a non-empty buyer id.
        if(StringUtils.isNotEmpty(platformOrder.getBuyerId())){
            packageParams.add(new KeyValue<>("openid", platformOrder.getBuyerId()));
        }
        // out_trade_no is the order id written as a decimal string, which is the value
        // invokeOrderStatus later queries through getIdString.
        packageParams.add(new KeyValue<>("out_trade_no", String.valueOf(platformOrder.getId())));
        packageParams.add(new KeyValue<>("spbill_create_ip", platformOrder.getIp()));
        packageParams.add(new KeyValue<>("total_fee", String.valueOf(platformOrder.getTotalMoney())));
        packageParams.add(new KeyValue<>("trade_type", providerPayType));
        // The API key passed in decides the signature, so callers must pass the key that belongs
        // to the given appId and mchId.
        String sign = SignUtils.getPackageSign(packageParams, apiKey);
        packageParams.add(new KeyValue<>("sign", sign));

        return SignUtils.toXml(packageParams);
    }



    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }
}
