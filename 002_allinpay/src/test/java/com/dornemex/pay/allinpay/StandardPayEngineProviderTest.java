/*
 * Runs StandardPayEngineProvider through a manager over HTTP to a local server registered for
 * /apiweb/ with MD5_KEY. An interceptor on the shared RestTemplate records every request body in
 * sent, so a test can read back the exact signed request. The tests cover H5 ordering with its
 * callback, signing with MD5, RSA and SM2, a wrong key, an unsupported pay type and notification
 * checks. server, restTemplate and sent are static and shared by all tests. The one test that
 * reads sent clears it before each of its cases.
 */
package com.dornemex.pay.allinpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.pay.AbstractPayEngineManager;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayDefinition;
import com.dornemex.pay.PayEngineProvider;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpay.util.SignUtils;
import com.dornemex.pay.callback.OrderCallBack;
import com.dornemex.pay.exception.NotifyException;
import com.dornemex.pay.stubs.AllinpayH5StandIn;
import com.dornemex.pay.stubs.StandInRestTemplate;
import com.dornemex.pay.stubs.StandInServer;
import com.dornemex.pay.support.DefaultOrder;
import com.dornemex.pay.support.DefaultPayDefinition;
import com.dornemex.pay.util.PayDefinitionUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

class StandardPayEngineProviderTest {

    /**
     * MD5_KEY is shared by the server handler and by the definitions that use it, so their
     * signatures match. The "wrong-key" value used later does not match.
     */
    private static final String MD5_KEY = "allinpay-md5-key";

    private static StandInServer server;
    private static RestTemplate restTemplate;
    /** 发往收银台的请求体 */
    private static final List<String> sent = new ArrayList<>();

    /** 调用方的支付引擎管理器 */
    static class Manager extends AbstractPayEngineManager {
        /**
         * Filled by manager() before loadPayDefinitionList, which reads it through
         * acquirePayDefinitionList.
         */
        final List<PayDefinition> definitions = new ArrayList<>();

        @Override
        protected List<PayDefinition> acquirePayDefinitionList() {
            return definitions;
        }

        @Override
        protected PayEngineProvider acquirePayEngineProvider(PayDefinition pd) {
            // Each engine gets the definition's own configuration, callback and notify convertor,
            // so every manager signs with the key in its own definition.
            StandardPayEngineProvider engine = new StandardPayEngineProvider(restTemplate);
            engine.setPayDefinition(pd);
            engine.setConfiguration(pd.getConfiguration());
            engine.setOrderCallback(pd.getOrderCallback());
            engine.setOrderNotifyConvertor(pd.getOrderNotifyConvertor());
            return engine;
        }

        @Override
        protected Order acquireOrder(String orderId) {
            // These tests store no orders, so any lookup by id gets null.
            return null;
        }
    }

    /**
     * Records what the engine hands back, so tests can assert that the callback ran once, or not
     * at all after a failure.
     */
    static class RecordingCallback implements OrderCallBack {
        final List<ResponsePay> prepared = new ArrayList<>();
        final List<NotifyValue<?>> notified = new ArrayList<>();

        @Override
        public void onOrderPrepare(Order platformOrder, ResponsePay responsePay) {
            prepared.add(responsePay);
        }

        @Override
        public void onOrderNotify(NotifyValue<?> payNotify) {
            notified.add(payNotify);
        }
    }

    @BeforeAll
    static void startStandIn() throws Exception {
        // One local server serves the whole class and handles paths under /apiweb/ with the MD5
        // key; restTemplate is pointed at its port.
        server = StandInServer.start().register("/apiweb/", new AllinpayH5StandIn(MD5_KEY));
        restTemplate = StandInRestTemplate.routedTo(server.getPort());
        // Runs before each request goes out, copies the body into sent, then passes the request on
        // unchanged.
        restTemplate.getInterceptors().add((request, body, execution) -> {
            sent.add(new String(body, StandardCharsets.UTF_8));
            return execution.execute(request, body);
        });
    }

    @AfterAll
    static void stopStandIn() {
        // Closes the server once every test has run.
        server.close();
    }

    /**
     * Builds a fresh manager with one definition holding the app id, the merchant id and one key
     * stored under keyName. The RSA and SM2 cases show that this name decides the sign type the
     * engine uses.
     */
    private static Manager manager(String keyName, String key, OrderCallBack callback) {
        Map<String, Variable> config = new HashMap<>();
        for (String[] kv : new String[][] {{"PAY.TL.APPID", "00000051"}, {"PAY.TL.MCH_ID", "990581007426001"},
                {keyName, key}}) {
            config.put(kv[0], new Variable(kv[0], kv[1]));
        }
        DefaultPayDefinition pd = new DefaultPayDefinition();
        pd.setName("通联H5");
        pd.setServiceProvider(ServiceProvider.AllinPay);
        pd.setVersion("v1");
        pd.setConfiguration(config);
        pd.setOrderCallback(callback);
        // Receives the notification map and copies its cusorderid into orderId. The cast expects
        // notifyOrder to hand over a Map.
        pd.setOrderNotifyConvertor(source -> {
            NotifyValue<Object> notifyValue = new NotifyValue<>();
            notifyValue.setOrderId(((Map<?, ?>) source).get("cusorderid").toString());
            return notifyValue;
        });
        Manager manager = new Manager();
        manager.definitions.add(pd);
        // Must come after definitions.add, since loading reads the list at this point.
        manager.loadPayDefinitionList();
        return manager;
    }

    /**
     * Minimal order with id 3001, total 990 and a title: the three values the H5 test looks for in
     * the returned HTML.
     */
    private static DefaultOrder order(PayType payType) {
        DefaultOrder order = new DefaultOrder();
        order.setId(3001);
        order.setServiceProvider(ServiceProvider.AllinPay);
        order.setPayType(payType);
        order.setTitle("会员充值");
        order.setTotalMoney(990);
        order.setNonce("n0nce");
        order.setNotifyUrl("http://localhost/notify/allinpay");
        return order;
    }

    @Test
    void h5OrderComesBackAsHtmlAndIsHandedToCallback() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        // The cast holds because an H5 order comes back as an H5ResponsePay.
        H5ResponsePay response = (H5ResponsePay) manager("PAY.TL.MD5_KEY", MD5_KEY, callback).generatePrepareOrder(order(PayType.H5));

        assertTrue(response.getStatus());
        assertTrue(response.getHtml().contains("3001"));
        assertTrue(response.getHtml().contains("990"));
        assertTrue(response.getHtml().contains("会员充值"));
        // The callback received exactly the response object the caller got, and only once.
        assertEquals(Collections.singletonList(response), callback.prepared);
    }

    @Test
    void unionSignMd5RsaAndSm2() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", "00000051");
        params.put("trxamt", "990");
        // The empty remark is dropped from every signature, so the expected source below has just
        // two pairs.
        params.put("remark", "");
        // The server handler's MD5 routine must agree with SignUtils; otherwise it would refuse
        // the signed orders.
        assertEquals(AllinpayH5StandIn.md5Sign(params, MD5_KEY), SignUtils.unionSign(params, MD5_KEY, "MD5"));

        // Expected sign source: names sorted, empty remark dropped, joined with &.
        byte[] source = "appid=00000051&trxamt=990".getBytes(StandardCharsets.UTF_8);
        KeyPair rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // encode gives the Base64 PKCS#8 form that unionSign decodes as the private key.
        String rsaSign = SignUtils.unionSign(params, encode(rsa), "RSA");
        Signature rsaCheck = Signature.getInstance("SHA1withRSA");
        rsaCheck.initVerify(rsa.getPublic());
        rsaCheck.update(source);
        assertTrue(rsaCheck.verify(Base64.getDecoder().decode(rsaSign)));

        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator sm2Generator = KeyPairGenerator.getInstance("EC", bc);
        // SM2 keys are Bouncy Castle EC keys on the named curve sm2p256v1.
        sm2Generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair sm2 = sm2Generator.generateKeyPair();
        String sm2Sign = SignUtils.unionSign(params, encode(sm2), "SM2");
        Signature sm2Check = Signature.getInstance("SM3withSM2", bc);
        sm2Check.initVerify(sm2.getPublic());
        sm2Check.update(source);
        assertTrue(sm2Check.verify(Base64.getDecoder().decode(sm2Sign)));
    }

    @Test
    void rsaOnlyAndSm2OnlyDefinitionsSignWithTheirKey() throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator sm2Generator = KeyPairGenerator.getInstance("EC", bc);
        sm2Generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        Object[][] cases = {
                {"RSA", "PAY.TL.RSA_PRI_KEY", KeyPairGenerator.getInstance("RSA").generateKeyPair(), Signature.getInstance("SHA1withRSA")},
                {"SM2", "PAY.TL.SM2_PRI_KEY", sm2Generator.generateKeyPair(), Signature.getInstance("SM3withSM2", bc)}};
        for (Object[] c : cases) {
            KeyPair keyPair = (KeyPair) c[2];
            // Cleared so that sent.get(0) is this case's request and not one left from an earlier
            // test.
            sent.clear();
            H5ResponsePay response = (H5ResponsePay) manager((String) c[1], encode(keyPair), new RecordingCallback())
                    .generatePrepareOrder(order(PayType.H5));
            assertTrue(response.getHtml().contains("3001"));

            // Reads the recorded JSON body back as a sorted map, the same order that signSource
            // uses.
            @SuppressWarnings("unchecked")
            TreeMap<String, String> request = JsonUtils.jsonStringToObject(sent.get(0), TreeMap.class);
            // The key name given to manager() decides signtype: RSA for the RSA key name, SM2 for
            // the SM2 one.
            assertEquals(c[0], request.get("signtype"));
            // sign is removed first because it is not part of what was signed.
            String sign = request.remove("sign");
            // Rebuilds the sign source by hand instead of through SignUtils, so a mistake in
            // signSource cannot make the check agree with itself.
            StringBuilder source = new StringBuilder();
            for (Map.Entry<String, String> entry : request.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    source.append(source.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
            Signature check = (Signature) c[3];
            check.initVerify(keyPair.getPublic());
            check.update(source.toString().getBytes(StandardCharsets.UTF_8));
            // The assertion message names the failing case.
            assertTrue(check.verify(Base64.getDecoder().decode(sign)), (String) c[0]);
        }
    }

    private static String encode(KeyPair keyPair) {
        // getEncoded on these private keys returns their PKCS#8 encoding, which unionSign decodes
        // back.
        return Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
    }

    @Test
    void wrongKeyIsRefusedAndOtherPayTypesAreUnsupported() {
        RecordingCallback callback = new RecordingCallback();
        // The key differs from the server's, so the request signature fails there.
        Manager manager = manager("PAY.TL.MD5_KEY", "wrong-key", callback);
        RuntimeException refused = assertThrows(RuntimeException.class, () -> manager.generatePrepareOrder(order(PayType.H5)));
        // The refusal surfaces as a RuntimeException whose message includes the HTTP status 400.
        assertTrue(refused.getMessage().contains("400"));
        // A Scan order is not handled by this engine and throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> manager.generatePrepareOrder(order(PayType.Scan)));
        // Neither failure reaches onOrderPrepare.
        assertTrue(callback.prepared.isEmpty());
    }

    @Test
    void notificationIsTakenOnlyWithTheSignOfItsKey() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        Manager manager = manager("PAY.TL.MD5_KEY", MD5_KEY, callback);
        // Rebuilds the id the definition was registered under, from provider and version.
        String definitionId = PayDefinitionUtils.getPayDefinitionId(ServiceProvider.AllinPay, "v1");
        TreeMap<String, String> notify = new TreeMap<>();
        notify.put("cusorderid", "3001");
        notify.put("trxamt", "990");
        notify.put("trxstatus", "0000");
        notify.put("signtype", "MD5");
        // Signed before the sign entry is added, so the signature covers cusorderid, trxamt,
        // trxstatus and signtype.
        notify.put("sign", SignUtils.unionSign(notify, MD5_KEY, "MD5"));
        // A valid notification returns null and reaches the callback carrying the order id that
        // the convertor set.
        assertNull(manager.notifyOrder(definitionId, notify));
        assertEquals("3001", callback.notified.get(0).getOrderId());

        // Changing the amount after signing makes the stored sign no longer match.
        notify.put("trxamt", "1");
        assertThrows(NotifyException.class, () -> manager.notifyOrder(definitionId, notify));
        // The tampered notification is refused before the callback, which still holds only the
        // first entry.
        assertEquals(1, callback.notified.size());
    }
}
