/*
 * Drives whole payment flows through the caller-side Manager against the local gateway: preparing
 * orders of each pay type, delivering signed notifications and querying order status. Each test
 * gets a fresh RecordingCallback and Manager, and order() registers every order with the manager
 * so lookups by id succeed. Assertions compare the manager's results with what the gateway
 * recorded and with what the callback received.
 */
package com.dornemex.pay.allinpaycloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.allinpay.sdk.bean.OpenResponse;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.PayStatus;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpaycloud.generator.OrderResponsePay;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.exception.OrderException;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.response.ScanOrderResponsePay;
import com.dornemex.pay.support.BankCardOrder;
import com.dornemex.pay.support.DefaultOrder;
import com.dornemex.pay.support.allinpaycloud.AlipayServiceOrder;
import com.dornemex.pay.support.allinpaycloud.CouponOrder;
import com.dornemex.pay.support.allinpaycloud.ScanWechatOrder;
import com.dornemex.pay.support.allinpaycloud.WechatJsOrder;
import com.dornemex.pay.support.allinpaycloud.WechatMiniProgramOrder;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DefaultPayEngineProviderTest extends CloudTestSupport {

    /**
     * Static and shared by every test, so each order id is unique within the class: the first
     * order gets 5001, the next 5002.
     */
    private static final AtomicLong IDS = new AtomicLong(5000);

    private RecordingCallback callback;
    private Manager manager;

    @BeforeEach
    void load() throws Exception {
        callback = new RecordingCallback();
        manager = manager(callback);
    }

    private <T extends DefaultOrder> T order(T order, PayType payType) {
        order.setId(IDS.incrementAndGet());
        order.setServiceProvider(ServiceProvider.AllinPayCloud);
        // Same definition id that notifyOrder and generateNotifyResponse take below.
        order.setPayDefinitionId("allinpayCloud_v1");
        order.setPayType(payType);
        order.setTitle("会员充值");
        order.setTotalMoney(2000);
        order.setBuyerId("member-1");
        order.setReceiverId("#yunBizUserId_B2C#");
        order.setNotifyUrl("http://localhost/notify/cloud");
        // Without this the manager's acquireOrder would not find the order by id.
        manager.orders.put(order.getIdString(), order);
        return order;
    }

    private <T extends WechatJsOrder> T wechat(T order, PayType payType) {
        // A WeChat JS order needs an acct; errorPaths leaves it unset to get a refusal.
        order(order, payType).setAcct("openid-1");
        order.setSubAppid("wx-sub");
        return order;
    }

    @Test
    void quickPayOrderIsPreparedAndHandedToCallback() throws Exception {
        BankCardOrder order = order(new BankCardOrder(), PayType.AllinPayCloud_QUICKPAY_VSP);
        order.setBankCardNo("6228480402564890018");
        // The manager sends consumeApply, then passes the response to the callback; the cast holds
        // for this pay type.
        OrderResponsePay response = (OrderResponsePay) manager.generatePrepareOrder(order);

        assertTrue(response.getStatus());
        assertEquals(order.getIdString(), response.getBizOrderNo());
        // The gateway's own order number must come back as orderNo, while bizOrderNo echoes our
        // id.
        assertEquals(gateway.getOrders().get(order.getIdString()).get("orderNo"), response.getOrderNo());
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void wechatJsAndMiniProgramOrdersCarryPayParameters() throws Exception {
        OrderResponsePay js = (OrderResponsePay) manager.generatePrepareOrder(
                wechat(new WechatJsOrder(), PayType.AllinPayCloud_WECHAT_PUBLIC));
        OrderResponsePay mini = (OrderResponsePay) manager.generatePrepareOrder(
                wechat(new WechatMiniProgramOrder(), PayType.AllinPayCloud_WECHATPAY_MINIPROGRAM));

        // The public-account payInfo carries the subAppid set by wechat() as appId, while the
        // mini-program one carries a prepay_id.
        assertTrue(js.getPayInfo().contains("\"appId\":\"wx-sub\""));
        assertTrue(mini.getPayInfo().contains("prepay_id="));
        assertEquals(2, callback.prepared.size());
    }

    @Test
    void scanOrderComesBackWithCodeUrl() throws Exception {
        ScanOrderResponsePay response = (ScanOrderResponsePay) manager.generatePrepareOrder(
                order(new ScanWechatOrder(), PayType.AllinPayCloud_SCAN_WEIXIN));
        assertTrue(response.getCodeUrl().startsWith("weixin://wxpay/bizpayurl"));
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void alipayServiceAndCouponOrdersThroughSdkClient() {
        AlipayServiceOrder alipay = order(new AlipayServiceOrder(), PayType.AllinPayCloud_ALIPAY_SERVIC);
        alipay.setAcct("2088000000000001");
        // Calls the SDK client directly, skipping the manager and the callback, to cover the
        // Alipay service and coupon pay methods.
        OpenResponse alipayResponse = manager.engine.getSdkClient().consumeApply(alipay);
        assertEquals("OK", alipayResponse.getSubCode());
        assertNotNull(alipayResponse.getData());

        CouponOrder coupon = order(new CouponOrder(), PayType.AllinPayCloud_COUPON);
        coupon.setAccountSetNo("200001");
        assertEquals("OK", manager.engine.getSdkClient().consumeApply(coupon).getSubCode());
        // The coupon order reached the gateway under our id string.
        assertTrue(gateway.getOrders().containsKey(coupon.getIdString()));
    }

    private RequestNotify notification(String status, String bizOrderNo) throws Exception {
        RequestNotify notify = new RequestNotify();
        notify.setAppId("1581648210684");
        notify.setNotifyId("N-" + bizOrderNo);
        notify.setNotifyType(Constants.METHOD_CONSUME_APPLY);
        notify.setNotifyTime("2026-12-17 12:00:00");
        notify.setCharset("utf-8");
        notify.setVersion("1.0");
        notify.setSignType("SHA256WithRSA");
        // The content is URL-encoded JSON whose order fields become the NotifyValue checked in
        // signedNotificationReachesCallback.
        notify.setBizContent(URLEncoder.encode("{\"status\":\"" + status + "\",\"bizOrderNo\":\"" + bizOrderNo
                + "\",\"orderNo\":\"TL0001\",\"buyerBizUserId\":\"member-1\",\"amount\":2000}", "UTF-8"));
        // Signed last, because toSignSource reads the fields set above; changing any of them
        // afterwards breaks verification, as errorPaths shows.
        notify.setSign(platformSign(notify.toSignSource()));
        return notify;
    }

    @Test
    void signedNotificationReachesCallback() throws Exception {
        // A verified notification returns null from notifyOrder and reaches the callback.
        assertNull(manager.notifyOrder("allinpayCloud_v1", notification("OK", "5999")));

        NotifyValue<?> value = callback.notified.get(0);
        assertEquals("5999", value.getOrderId());
        assertEquals("TL0001", value.getTradeNo());
        assertEquals("member-1", value.getBuyerId());
        assertTrue(value.getStatus());
        assertEquals(2000, ((NotifyOrder) value.getData()).getAmount());
        // The reply text the gateway receives is "OK" on success and "FAIL" otherwise.
        assertEquals("OK", manager.generateNotifyResponse("allinpayCloud_v1", true));
        assertEquals("FAIL", manager.generateNotifyResponse("allinpayCloud_v1", false));
    }

    @Test
    void orderStatusIsUnpaidUntilMarkedPaid() throws Exception {
        DefaultOrder order = wechat(new WechatJsOrder(), PayType.AllinPayCloud_WECHAT_PUBLIC);
        manager.generatePrepareOrder(order);
        OrderStatusResponsePay unpaid = manager.searchOrderStatus(order.getIdString());
        assertEquals(PayStatus.NotPay, unpaid.getPayStatus());
        assertEquals(2000, unpaid.getTotalMoney());

        // This is the gateway's live record, so changing it alters what the next status query
        // returns.
        Map<String, Object> held = gateway.getOrders().get(order.getIdString());
        // Code 4 maps to PayStatus.Success in OrderUtils.obtainOrderStatusResponsePay.
        held.put("orderStatus", 4);
        held.put("payDatetime", "2026-12-17 12:01:00");
        OrderStatusResponsePay paid = manager.searchOrderStatus(order.getIdString());
        assertEquals(PayStatus.Success, paid.getPayStatus());
        assertEquals("2026-12-17 12:01:00", paid.getPaySuccessTime());
        assertEquals(held.get("orderNo"), paid.getTradeNo());
    }

    @Test
    void errorPaths() throws Exception {
        DefaultOrder noAcct = order(new WechatJsOrder(), PayType.AllinPayCloud_WECHAT_PUBLIC);
        // A missing acct comes back as a failed response naming the field, not as an exception,
        // and the callback is never called.
        ResponsePay refused = manager.generatePrepareOrder(noAcct);
        assertFalse(refused.getStatus());
        assertTrue(refused.getMessage().contains("acct"));
        assertTrue(callback.prepared.isEmpty());

        // A coupon order without accountSetNo throws OrderException instead of returning a failed
        // response.
        assertThrows(OrderException.class,
                () -> manager.generatePrepareOrder(order(new CouponOrder(), PayType.AllinPayCloud_COUPON)));
        // A plain DefaultOrder with the scan pay type throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> manager.generatePrepareOrder(order(new DefaultOrder(), PayType.AllinPayCloud_SCAN_WEIXIN)));

        RequestNotify forged = notification("OK", "5998");
        // Changes the amount from 2000 to 1 after signing, so verification fails with
        // NotifyException and nothing reaches the callback.
        forged.setBizContent(forged.getBizContent().replace("2000", "1"));
        assertThrows(NotifyException.class, () -> manager.notifyOrder("allinpayCloud_v1", forged));
        assertTrue(callback.notified.isEmpty());
    }
}
