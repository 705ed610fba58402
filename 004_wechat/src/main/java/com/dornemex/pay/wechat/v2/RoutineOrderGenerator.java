/*
 * Sends mini-program orders through H5OrderGenerator's JSAPI flow. It swaps the three credential
 * hooks for the routine appid, merchant id and key from WechatV2PayContext, so the order is placed
 * and signed under the mini-program account.
 */
package com.dornemex.pay.wechat.v2;

import org.springframework.web.client.RestTemplate;

/**
 * 微信小程序支付: 微信交易类型同为 JSAPI, 使用小程序的 appid、商户号和密钥
 */
public class RoutineOrderGenerator extends H5OrderGenerator {

    public RoutineOrderGenerator(RestTemplate restTemplate) {
        super(restTemplate);
    }

    @Override
    protected String getAppId(WechatV2PayContext context) {
        return context.getRoutineAppId().getStringValue();
    }

    @Override
    protected String getMchId(WechatV2PayContext context) {
        return context.getRoutineMchId().getStringValue();
    }

    @Override
    protected String getApiKey(WechatV2PayContext context) {
        return context.getRoutineSecret().getStringValue();
    }
}
