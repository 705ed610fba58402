/*
 * Drives WechatV2PayEngineProvider end to end through a small in-memory AbstractPayEngineManager.
 * It runs against a local HTTP server that answers WeChat v2 calls under /pay/ and keeps each
 * unified order by order id. The server starts once for the class, while every test gets a fresh
 * Manager and RecordingCallback with one v2 definition loaded. Prepare tests check what reached
 * the server, the response type and that the callback saw that very object; others cover
 * notifications, status queries, routing and failure paths.
 */
package com.dornemex.pay.wechat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.AbstractPayEngineManager;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayDefinition;
import com.dornemex.pay.PayEngineProvider;
import com.dornemex.pay.PayStatus;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.response.OrderStatusResponsePay;
import com.dornemex.pay.response.ScanOrderResponsePay;
import com.dornemex.pay.stubs.StandInRestTemplate;
import com.dornemex.pay.stubs.StandInServer;
import com.dornemex.pay.stubs.WechatPayStandIn;
import com.dornemex.pay.support.DefaultOrder;
import com.dornemex.pay.support.DefaultPayDefinition;
import com.dornemex.pay.wechat.v2.AppOrderResponsePay;
import com.dornemex.pay.wechat.v2.H5ResponsePay;
import com.dornemex.pay.wechat.v2.NotifyOrder;
import com.dornemex.pay.wechat.v2.NotifyOrderConvertor;
import com.dornemex.pay.wechat.v2.SignUtils;
import com.dornemex.pay.wechat.v2.WechatV2OrderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

class WechatV2PayEngineProviderTest {

    /**
     * The same key configures the server and every definition, so signatures made on one side
     * verify on the other.
     */
    private static final String API_KEY = "test-api-key-0123456789abcdefghij";
    /**
     * Shared across tests so order ids, starting at 1001, never repeat on the server, which lives
     * for the whole class.
     */
    private static final AtomicLong IDS = new AtomicLong(1000);

    private static StandInServer server;
    private static WechatPayStandIn wechat;

    private Manager manager;
    private RecordingCallback callback;

    /** 调用方的支付引擎管理器: 定义、引擎和订单都在内存中 */
    static class Manager extends AbstractPayEngineManager {
        /**
         * Read by loadPayDefinitionList through acquirePayDefinitionList; adding a definition has
         * no effect until that method is called again.
         */
        final List<PayDefinition> definitions = new ArrayList<>();
        /**
         * Keyed by getIdString; order() registers every order it builds, so acquireOrder finds it
         * by id and returns null for any other id.
         */
        final Map<String, Order> orders = new HashMap<>();
        final RestTemplate restTemplate;

        Manager(RestTemplate restTemplate) {
            this.restTemplate = restTemplate;
        }

        @Override
        protected List<PayDefinition> acquirePayDefinitionList() {
            return definitions;
        }

        @Override
        protected PayEngineProvider acquirePayEngineProvider(PayDefinition pd) {
            // A new engine per definition, wired with that definition's configuration, callback
            // and notify convertor; all engines share the manager's RestTemplate.
            WechatV2PayEngineProvider engine = new WechatV2PayEngineProvider(restTemplate);
            engine.setPayDefinition(pd);
            engine.setConfiguration(pd.getConfiguration());
            engine.setOrderCallback(pd.getOrderCallback());
            engine.setOrderNotifyConvertor(pd.getOrderNotifyConvertor());
            return engine;
        }

        @Override
        protected Order acquireOrder(String orderId) {
            return orders.get(orderId);
        }
    }

    /**
     * Stores each response and notification it is given so tests can assert the callback received
     * the exact object; the three doPrepareOrder overloads, one per response type, all append to
     * the same list.
     */
    static class RecordingCallback extends WechatV2OrderCallback {
        final List<ResponsePay> prepared = new ArrayList<>();
        final List<NotifyValue<NotifyOrder>> notified = new ArrayList<>();

        @Override
        protected void doPrepareOrder(Order platformOrder, AppOrderResponsePay responsePay) {
            prepared.add(responsePay);
        }

        @Override
        protected void doPrepareOrder(Order platformOrder, ScanOrderResponsePay responsePay) {
            prepared.add(responsePay);
        }

        @Override
        protected void doPrepareOrder(Order platformOrder, H5ResponsePay responsePay) {
            prepared.add(responsePay);
        }

        @Override
        protected void doNotifyOrderPay(NotifyValue<NotifyOrder> notifyValue) {
            notified.add(notifyValue);
        }
    }

    @BeforeAll
    static void startStandIn() throws Exception {
        wechat = new WechatPayStandIn(API_KEY);
        server = StandInServer.start().register("/pay/", wechat);
    }

    @AfterAll
    static void stopStandIn() {
        server.close();
    }

    @BeforeEach
    void loadManager() {
        // The callback must exist before definition runs, because definition captures the current
        // callback field into the pay definition.
        callback = new RecordingCallback();
        // Every request the engines send goes to the local server's port.
        manager = new Manager(StandInRestTemplate.routedTo(server.getPort()));
        manager.definitions.add(definition("v2"));
        manager.loadPayDefinitionList();
    }

    private DefaultPayDefinition definition(String version) {
        Map<String, Variable> config = new HashMap<>();
        // Main and routine credentials are both configured, so H5 and Applet orders can be told
        // apart by the appid and merchant id the server receives.
        for (String[] kv : new String[][] {{"PAY.WX.APPID", "wx-app"}, {"PAY.WX.MCH_ID", "1900000109"},
                {"PAY.WX.API_KEY", API_KEY}, {"routine_appid", "wx-routine"}, {"pay_routine_mchid", "1900000200"},
                {"pay_routine_key", API_KEY}}) {
            config.put(kv[0], new Variable(kv[0], kv[1]));
        }
        DefaultPayDefinition pd = new DefaultPayDefinition();
        pd.setName("微信支付v2");
        pd.setServiceProvider(ServiceProvider.Wechat);
        pd.setVersion(version);
        pd.setConfiguration(config);
        pd.setOrderCallback(callback);
        pd.setOrderNotifyConvertor(new NotifyOrderConvertor());
        return pd;
    }

    private DefaultOrder order(PayType payType) {
        DefaultOrder order = new DefaultOrder();
        // Each order gets a new id; the amount 1500 is in fen, and the definition id Wechat_v2
        // matches the definition built in loadManager.
        order.setId(IDS.incrementAndGet());
        order.setServiceProvider(ServiceProvider.Wechat);
        order.setPayDefinitionId("Wechat_v2");
        order.setPayType(payType);
        order.setTitle("会员充值");
        order.setTotalMoney(1500);
        order.setIp("127.0.0.1");
        order.setNotifyUrl("http://localhost/notify/wechat");
        order.setBuyerId("openid-1");
        manager.orders.put(order.getIdString(), order);
        return order;
    }

    @Test
    void scanOrderComesBackWithCodeUrlAndIsHandedToCallback() throws Exception {
        DefaultOrder order = order(PayType.Scan);
        order.setBuyerId(null);
        ScanOrderResponsePay response = (ScanOrderResponsePay) manager.generatePrepareOrder(order);

        assertTrue(response.getStatus());
        assertTrue(response.getCodeUrl().startsWith("weixin://wxpay/bizpayurl"));
        assertEquals("NATIVE", wechat.getOrders().get(order.getIdString()).get("trade_type"));
        // The manager stamps the order with the version of the definition that served it.
        assertEquals("v2", order.getVersion());
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void appOrderCarriesSignedPayParameters() throws Exception {
        DefaultOrder order = order(PayType.App);
        AppOrderResponsePay response = (AppOrderResponsePay) manager.generatePrepareOrder(order);

        // The sign is recomputed with the server's own signer over a sorted copy of the returned
        // fields and must match.
        Map<String, String> info = new TreeMap<>(response.getAppOrderInfo());
        assertEquals(wechat.getOrders().get(order.getIdString()).get("prepay_id"), info.get("prepayid"));
        assertEquals("1900000109", info.get("partnerid"));
        assertEquals("Sign=WXPay", info.get("package"));
        assertEquals(WechatPayStandIn.sign(info, API_KEY), info.get("sign"));
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void jsapiOrderComesBackWithPrepayId() throws Exception {
        DefaultOrder order = order(PayType.H5);
        H5ResponsePay response = (H5ResponsePay) manager.generatePrepareOrder(order);

        assertEquals("JSAPI", response.getTradeType());
        assertEquals(wechat.getOrders().get(order.getIdString()).get("prepay_id"), response.getPrepayId());
        assertEquals("wx-app", response.getAppId());
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void miniProgramOrderUsesRoutineKeysAndJsapi() throws Exception {
        // Applet orders go out as JSAPI but under the routine appid and merchant id, as the
        // server's held record shows.
        DefaultOrder order = order(PayType.Applet);
        H5ResponsePay response = (H5ResponsePay) manager.generatePrepareOrder(order);

        Map<String, String> held = wechat.getOrders().get(order.getIdString());
        assertEquals("JSAPI", held.get("trade_type"));
        assertEquals("wx-routine", held.get("appid"));
        assertEquals("1900000200", held.get("mch_id"));
        assertNotNull(response.getPrepayId());
        assertSame(response, callback.prepared.get(0));
    }

    @Test
    void notificationReachesCallbackAndIsAnswered() throws Exception {
        String fields = "<appid>wx-app</appid><mch_id>1900000109</mch_id><result_code>SUCCESS</result_code>"
                + "<openid>openid-1</openid><total_fee>1500</total_fee><transaction_id>4200000001</transaction_id>"
                + "<out_trade_no>1001</out_trade_no><time_end>20261217120000</time_end>";
        // The fields are signed before the sign tag is added; replacing 1500 with 1 changes only
        // total_fee, so the signature no longer matches, NotifyException is thrown and the
        // callback records nothing.
        String sign = WechatPayStandIn.sign(SignUtils.decodeXml("<xml>" + fields + "</xml>"), API_KEY);
        String xml = "<xml>" + fields + "<sign>" + sign + "</sign></xml>";
        assertThrows(NotifyException.class, () -> manager.notifyOrder("Wechat_v2", xml.replace("1500", "1")));
        assertTrue(callback.notified.isEmpty());
        // A genuine notification returns null and reaches the callback with the values copied from
        // the xml.
        assertNull(manager.notifyOrder("Wechat_v2", xml));

        NotifyValue<NotifyOrder> value = callback.notified.get(0);
        assertEquals("1001", value.getOrderId());
        assertEquals("4200000001", value.getTradeNo());
        assertEquals("openid-1", value.getBuyerId());
        assertTrue(value.getStatus());
        assertEquals(1500, value.getData().getTotalFee());
        assertEquals(ServiceProvider.Wechat, value.getServiceProvider());
        // Success and failure replies carry SUCCESS and FAIL return codes.
        assertTrue(manager.generateNotifyResponse("Wechat_v2", true).contains("<return_code><![CDATA[SUCCESS]]>"));
        assertTrue(manager.generateNotifyResponse("Wechat_v2", false).contains("<return_code><![CDATA[FAIL]]>"));
    }

    @Test
    void orderStatusIsUnpaidUntilMarkedPaid() throws Exception {
        DefaultOrder order = order(PayType.Applet);
        manager.generatePrepareOrder(order);
        // Right after prepare the server reports the order unpaid.
        assertEquals(PayStatus.NotPay, manager.searchOrderStatus(order.getIdString()).getPayStatus());

        Map<String, String> held = wechat.getOrders().get(order.getIdString());
        // Editing the server's held record marks the order paid; the query then reports cash_fee
        // 1400 as the amount the user paid while the total stays 1500.
        held.put("trade_state", "SUCCESS");
        held.put("transaction_id", "4200000002");
        held.put("cash_fee", "1400");
        held.put("time_end", "20261217120000");
        OrderStatusResponsePay paid = manager.searchOrderStatus(order.getIdString());
        assertEquals(PayStatus.Success, paid.getPayStatus());
        assertEquals(1500, paid.getTotalMoney());
        assertEquals(1400, paid.getUserPayMoney());
        assertEquals("4200000002", paid.getTradeNo());
        assertEquals("wx-routine", paid.getAppId());

        // This order is registered with the manager but never sent to the server, so the query
        // fails.
        DefaultOrder unknown = order(PayType.Scan);
        assertFalse(manager.searchOrderStatus(unknown.getIdString()).getStatus());
    }

    @Test
    void managerRoutesByIdProviderAndVersion() throws Exception {
        PayEngineProvider engine = manager.getPayEngineProvider("Wechat_v2");
        assertNotNull(engine);
        assertSame(engine, manager.getPayEngineProvider(ServiceProvider.Wechat, "v2", PayType.Scan));
        // No definition exists for v9, so no engine is returned.
        assertNull(manager.getPayEngineProvider(ServiceProvider.Wechat, "v9", PayType.Scan));
        assertEquals(1, manager.getPayEngineProviderList(ServiceProvider.Wechat).size());
        assertTrue(manager.getPayEngineProviderList(ServiceProvider.Alipay).isEmpty());

        // A disabled definition is skipped on reload and cannot be looked up.
        DefaultPayDefinition disabled = definition("v4");
        disabled.setEnabled(false);
        manager.definitions.add(disabled);
        manager.loadPayDefinitionList();
        assertNull(manager.getPayDefinition("Wechat_v4"));

        manager.definitions.add(definition("v3"));
        manager.loadPayDefinitionList();
        assertEquals(2, manager.getPayEngineProviderList(ServiceProvider.Wechat).size());
        // With v2 and v3 both loaded for Wechat, preparing an order is expected to throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> manager.generatePrepareOrder(order(PayType.Scan)));

        // An empty or unknown definition id is answered with a message string rather than an
        // exception.
        assertEquals("payDefinitionId 为空!", manager.notifyOrder("", "<xml/>"));
        assertEquals("未找到支付引擎，payDefinition:Nope_v1", manager.notifyOrder("Nope_v1", "<xml/>"));
    }

    @Test
    void errorPaths() throws Exception {
        DefaultOrder noTitle = order(PayType.Scan);
        noTitle.setTitle(null);
        // A missing title comes back as a failure response naming body, and the callback is not
        // called.
        ResponsePay fail = manager.generatePrepareOrder(noTitle);
        assertFalse(fail.getStatus());
        assertTrue(fail.getMessage().contains("body"));
        assertTrue(callback.prepared.isEmpty());

        DefaultOrder noNotifyUrl = order(PayType.Scan);
        noNotifyUrl.setNotifyUrl(null);
        // A missing notify URL, the Tap pay type and a body that is not xml each throw instead of
        // returning a failure.
        assertThrows(IllegalArgumentException.class, () -> manager.generatePrepareOrder(noNotifyUrl));
        assertThrows(UnsupportedOperationException.class, () -> manager.generatePrepareOrder(order(PayType.Tap)));
        assertThrows(NotifyException.class, () -> manager.notifyOrder("Wechat_v2", "not xml"));
        assertTrue(callback.notified.isEmpty());
    }
}
