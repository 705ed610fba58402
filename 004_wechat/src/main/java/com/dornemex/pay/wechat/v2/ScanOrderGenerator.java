/*
 * Places a NATIVE unified order with the main appid, merchant id and API key, read straight from
 * the context rather than through hooks. remoteRequest's result is returned unchanged, so success
 * and failure reach the caller as they are.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.Order;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.ResponsePay;

import org.springframework.web.client.RestTemplate;

/**
 * 微信扫码支付(NATIVE): 返回带二维码地址的 ScanOrderResponsePay
 */
public class ScanOrderGenerator extends BaseOrderGenerator {

    public ScanOrderGenerator(RestTemplate restTemplate) {
        setRestTemplate(restTemplate);
    }

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        WechatV2PayContext context = (WechatV2PayContext) payContext;
        String request = toRequest("NATIVE", platformOrder, context.getAppIdConfig().getStringValue(),
                context.getMchIdConfig().getStringValue(), context.getApiKeyConfig().getStringValue());
        return remoteRequest(request, platformOrder);
    }
}
