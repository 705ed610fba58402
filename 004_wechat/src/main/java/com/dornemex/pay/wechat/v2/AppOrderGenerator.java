/*
 * Builds the parameter set an app needs to open WeChat payment for a platform order. invoke first
 * places an APP unified order through toRequest and remoteRequest. It then signs six fixed fields
 * with the merchant API key through SignUtils.getPackageSign and returns them, with the sign
 * added, in an AppOrderResponsePay. A failed prepay stops the flow and returns an error response
 * carrying the remote message.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.infrastructure.utils.KeyValue;
import com.dornemex.infrastructure.utils.StringUtils;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.ResponsePay;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * 微信APP支付: 返回APP调起支付所需的参数及其签名
 */
public class AppOrderGenerator extends BaseOrderGenerator {

    public AppOrderGenerator(RestTemplate restTemplate) {
        setRestTemplate(restTemplate);
    }

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        // The context must be a WechatV2PayContext; any other PayContext throws ClassCastException
        // here.
        WechatV2PayContext context = (WechatV2PayContext) payContext;
        String appId = context.getAppIdConfig().getStringValue();
        String mchId = context.getMchIdConfig().getStringValue();
        String apiKey = context.getApiKeyConfig().getStringValue();
        ResponsePay prepay = remoteRequest(toRequest("APP", platformOrder, appId, mchId, apiKey), platformOrder);
        if (!prepay.getStatus()) {
            return ResponsePay.error(AppOrderResponsePay.class, prepay.getMessage());
        }

        // 参数按名称排序后签名
        List<KeyValue<String, String>> params = new LinkedList<>();
        // Entries are added in ascending name order because getPackageSign signs them in list
        // order; a new field must go in at its sorted place or the sign will not match.
        params.add(new KeyValue<>("appid", appId));
        params.add(new KeyValue<>("noncestr", StringUtils.generateRandomNumber(16)));
        params.add(new KeyValue<>("package", "Sign=WXPay"));
        params.add(new KeyValue<>("partnerid", mchId));
        // The successful prepay response is read as an H5ResponsePay to get its prepay id.
        params.add(new KeyValue<>("prepayid", ((H5ResponsePay) prepay).getPrepayId()));
        params.add(new KeyValue<>("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        Map<String, String> appOrderInfo = new HashMap<>(8);
        for (KeyValue<String, String> param : params) {
            appOrderInfo.put(param.getKey(), param.getValue());
        }
        // The sign is computed over params only, so it never covers itself.
        appOrderInfo.put("sign", SignUtils.getPackageSign(params, apiKey));

        AppOrderResponsePay responsePay = new AppOrderResponsePay();
        responsePay.setAppOrderInfo(appOrderInfo);
        return responsePay;
    }
}
