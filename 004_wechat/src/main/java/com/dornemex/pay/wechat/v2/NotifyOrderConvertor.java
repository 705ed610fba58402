/*
 * Turns the raw body of a WeChat payment notification into a NotifyValue. SignUtils.decodeXml
 * flattens the xml into a tag-to-text map, Jackson converts that map into a NotifyOrder, and the
 * key fields are copied onto the platform NotifyValue with the NotifyOrder attached as data.
 */
package com.dornemex.pay.wechat.v2;

import com.dornemex.pay.Convertor;
import com.dornemex.pay.NotifyValue;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.util.Map;

/**
 * 微信支付结果通知(xml)转换为平台通知对象
 */
public class NotifyOrderConvertor implements Convertor<NotifyValue<?>> {

    /** 微信字段为下划线命名 */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public NotifyValue<NotifyOrder> toGenericObject(Object originValue) {
        // A null body becomes the text null, which fails to parse; empty or malformed input makes
        // decodeXml return null and this method throw.
        Map<String, String> notifyMap = SignUtils.decodeXml(String.valueOf(originValue));
        if (notifyMap == null) {
            throw new IllegalArgumentException("微信支付通知无法解析为xml: " + originValue);
        }
        // Tags with no NotifyOrder property, such as return_code, are skipped because
        // FAIL_ON_UNKNOWN_PROPERTIES is off.
        NotifyOrder notifyOrder = MAPPER.convertValue(notifyMap, NotifyOrder.class);

        NotifyValue<NotifyOrder> notifyValue = new NotifyValue<>();
        notifyValue.setOrderId(notifyOrder.getOutTradeNo());
        notifyValue.setTradeNo(notifyOrder.getTransactionId());
        notifyValue.setBuyerId(notifyOrder.getOpenid());
        notifyValue.setStatus("SUCCESS".equals(notifyOrder.getResultCode()));
        notifyValue.setData(notifyOrder);
        return notifyValue;
    }
}
