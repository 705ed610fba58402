/*
 * Builds the payment-order pieces sent to the gateway and reads its replies back. The public
 * pay-method getters all end in payMethod, which wraps one method map under a pay-type constant,
 * and jsPayMethod supplies the fields shared by the WeChat and Alipay JS variants. The split-rule
 * and expiry helpers produce other request fields, while the two reader methods turn consumeApply
 * JSON and getOrderStatus nodes into response objects. Nothing is kept between calls.
 */
package com.dornemex.pay.allinpaycloud.util;

import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.pay.PayStatus;
import com.dornemex.pay.SplitAccount;
import com.dornemex.pay.allinpaycloud.Constants;
import com.dornemex.pay.allinpaycloud.generator.OrderResponsePay;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.support.allinpaycloud.ScanWechatOrder;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通商云订单参数工具
 */
public class OrderUtils {

    /** 订单过期时间: 30分钟 */
    private static final long ORDER_EXPIRE_MILLIS = 30 * 60 * 1000L;

    /** 分账规则(splitRule) */
    public static List<Map<String, Object>> acquireSplitAccountParam(List<SplitAccount> splitAccountList) {
        // One rule map per split account, in list order; an empty list gives an empty rule list
        // and a null list throws NullPointerException.
        List<Map<String, Object>> splitRule = new ArrayList<>(splitAccountList.size());
        for (SplitAccount splitAccount : splitAccountList) {
            Map<String, Object> rule = new HashMap<>(8);
            rule.put("bizUserId", splitAccount.getBizUserId());
            rule.put("amount", splitAccount.getAmount());
            rule.put("fee", splitAccount.getFee());
            rule.put("remark", splitAccount.getRemark());
            splitRule.add(rule);
        }
        return splitRule;
    }

    /** 订单过期时间, yyyy-MM-dd HH:mm:ss */
    public static String getOrderExpireDateTime() {
        // Now plus 1,800,000 ms, formatted in the JVM's default time zone: a call at 10:00:00
        // yields 10:30:00 that day. A new SimpleDateFormat per call avoids sharing that
        // non-thread-safe class.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + ORDER_EXPIRE_MILLIS));
    }

    /** 快捷支付: 银行卡号已加密 */
    public static HashMap<String, Object> getBankCardPayMethod(String encryptedBankCardNo, long amount) {
        Map<String, Object> method = new HashMap<>(4);
        method.put("bankCardNo", encryptedBankCardNo);
        method.put("amount", amount);
        // The card number is passed through unchanged, so it must already be encrypted.
        return payMethod(Constants.PAY_TYPE_QUICKPAY_VSP, method);
    }

    /** 微信公众号/小程序支付 */
    public static HashMap<String, Object> getWechatJsPayMethod(String acct, long amount, String limitPay, String idNo,
            String name, String subAppid, boolean miniProgram) {
        Map<String, Object> method = jsPayMethod(acct, amount, limitPay, idNo, name);
        method.put("subAppid", subAppid);
        // Both WeChat channels send the same fields; only the pay-type key differs, picked by
        // miniProgram.
        return payMethod(miniProgram ? Constants.PAY_TYPE_WECHATPAY_MINIPROGRAM : Constants.PAY_TYPE_WECHAT_PUBLIC, method);
    }

    /** 支付宝生活号支付 */
    public static HashMap<String, Object> getAlipayJsPayMethod(String acct, long amount, String limitPay, String idNo, String name) {
        return payMethod(Constants.PAY_TYPE_ALIPAY_SERVICE, jsPayMethod(acct, amount, limitPay, idNo, name));
    }

    /** 服务券支付 */
    public static HashMap<String, Object> getCouponPayMethod(String accountSetNo, long amount) {
        Map<String, Object> method = new HashMap<>(4);
        method.put("accountSetNo", accountSetNo);
        method.put("amount", amount);
        return payMethod(Constants.PAY_TYPE_COUPON, method);
    }

    /** 微信扫码(正扫)支付 */
    public static HashMap<String, Object> getScanWechatPayMethod(ScanWechatOrder order) {
        Map<String, Object> method = new HashMap<>(4);
        method.put("amount", order.getTotalMoney());
        // Only the order's total money is sent; scan pay carries no payer account.
        return payMethod(Constants.PAY_TYPE_SCAN_WEIXIN, method);
    }

    /** consumeApply 返回数据 */
    public static OrderResponsePay getOrderResponsePay(String data) {
        return JsonUtils.jsonStringToObject(data, OrderResponsePay.class);
    }

    /**
     * getOrderStatus 返回数据: 订单状态 1 未支付, 3 交易失败, 4 交易成功, 5 交易成功-发生退款, 6 关闭, 99 进行中
     */
    public static OrderStatusResponsePay obtainOrderStatusResponsePay(ObjectNode info, OrderStatusResponsePay responsePay) {
        // Status is set true before any field is read, whatever the order state turns out to be.
        responsePay.setStatus(true);
        responsePay.setOrderId(info.path("bizOrderNo").asText(null));
        responsePay.setTradeNo(info.path("orderNo").asText(null));
        // Missing text fields become null through asText(null), while a missing amount reads as 0.
        responsePay.setTotalMoney(info.path("amount").asLong());
        responsePay.setPaySuccessTime(info.path("payDatetime").asText(null));
        // A missing orderStatus reads as 0 and, like any code not listed such as 2, falls to the
        // default and throws after the fields above are already set.
        switch (info.path("orderStatus").asInt()) {
            case 1:
                responsePay.setPayStatus(PayStatus.NotPay);
                break;
            case 3:
                responsePay.setPayStatus(PayStatus.Error);
                break;
            case 4:
                responsePay.setPayStatus(PayStatus.Success);
                break;
            case 5:
                responsePay.setPayStatus(PayStatus.Refund);
                break;
            case 6:
                responsePay.setPayStatus(PayStatus.Closed);
                break;
            case 99:
                responsePay.setPayStatus(PayStatus.Paying);
                break;
            default:
                throw new UnsupportedOperationException("不支持通商云返回的订单状态:" + info.path("orderStatus"));
        }
        // Read after the switch, so it stays unset when the status is unsupported.
        responsePay.setMessage(info.path("errorMessage").asText(null));
        return responsePay;
    }

    /**
     * Shared by the WeChat JS and Alipay service methods; the WeChat caller adds subAppid to this
     * map afterwards.
     */
    private static Map<String, Object> jsPayMethod(String acct, long amount, String limitPay, String idNo, String name) {
        Map<String, Object> method = new HashMap<>(8);
        method.put("acct", acct);
        method.put("amount", amount);
        method.put("limitPay", limitPay);
        method.put("idNo", idNo);
        method.put("name", name);
        return method;
    }

    private static HashMap<String, Object> payMethod(String payType, Map<String, Object> method) {
        HashMap<String, Object> payMethod = new HashMap<>(2);
        // One entry only, such as {coupon pay type: {accountSetNo, amount}}, so the pay type
        // travels as the map key.
        payMethod.put(payType, method);
        return payMethod;
    }
}
