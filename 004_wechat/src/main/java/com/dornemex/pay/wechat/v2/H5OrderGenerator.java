/*
 * Places a JSAPI unified order and returns the remote response unchanged. The appid, merchant id
 * and API key come from three protected hooks that read the main WeChat settings. Subclasses such
 * as RoutineOrderGenerator override the hooks to send and sign under other credentials while
 * reusing invoke.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.Order;
import com.dornemex.pay.PayContext;
import com.dornemex.pay.ResponsePay;

import org.springframework.web.client.RestTemplate;

/**
 * 微信公众号支付(JSAPI): 返回 H5ResponsePay
 */
public class H5OrderGenerator extends BaseOrderGenerator {

    public H5OrderGenerator(RestTemplate restTemplate) {
        setRestTemplate(restTemplate);
    }

    @Override
    protected ResponsePay invoke(PayContext payContext, Order platformOrder) {
        WechatV2PayContext context = (WechatV2PayContext) payContext;
        String request = toRequest("JSAPI", platformOrder, getAppId(context), getMchId(context), getApiKey(context));
        return remoteRequest(request, platformOrder);
    }

    /**
     * Hook read by invoke; overriding all three together keeps appid, merchant and key consistent.
     */
    protected String getAppId(WechatV2PayContext context) {
        return context.getAppIdConfig().getStringValue();
    }

    protected String getMchId(WechatV2PayContext context) {
        return context.getMchIdConfig().getStringValue();
    }

    protected String getApiKey(WechatV2PayContext context) {
        return context.getApiKeyConfig().getStringValue();
    }
}
