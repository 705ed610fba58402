/*
 * Shared fixture for the gateway tests: a local HTTP server answering at /service/soa, a
 * pay-engine manager wired to it, and a signer for notifications. startGateway runs once per test
 * class before any test, and configuration() reads the server's URL, so the server must be up
 * before manager() is called. The gateway is built with the application certificate while the
 * engine signs with app.p12 and verifies with platform.cer, which pairs with the platform.p12 key
 * that platformSign uses.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.AbstractPayEngineManager;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayDefinition;
import com.dornemex.pay.PayEngineProvider;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.stubs.AllinpayCloudStandIn;
import com.dornemex.pay.stubs.StandInServer;
import com.dornemex.pay.support.DefaultPayDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * 测试支持: 网关替身、调用方的支付引擎管理器、测试密钥
 */
class CloudTestSupport {

    static final String SECRET_KEY = "cloud-secret-key";
    static final String KEY_PASSWORD = "123456";

    /**
     * Static, so all tests in a class share one server and the orders, codes and balances the
     * gateway holds.
     */
    static StandInServer server;
    static AllinpayCloudStandIn gateway;

    @BeforeAll
    static void startGateway() throws Exception {
        gateway = new AllinpayCloudStandIn(keyFile("app.cer"), SECRET_KEY);
        server = StandInServer.start().register("/service/soa", gateway);
    }

    @AfterAll
    static void stopGateway() {
        // Runs after every test in the class, freeing the port for the next class's startGateway.
        server.close();
    }

    /** 测试密钥从 stubs 的 classpath 复制为文件(stubs 也可能以 jar 引入) */
    static String keyFile(String name) throws Exception {
        File file = File.createTempFile("allinpaycloud-", "-" + name);
        file.deleteOnExit();
        // The key may sit inside a jar, so it is copied to a temp file to get a filesystem path; a
        // missing resource gives a null stream and Files.copy throws NullPointerException. Each
        // call makes a new file, deleted at JVM exit.
        try (InputStream in = CloudTestSupport.class.getResourceAsStream("/allinpaycloud/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    static Map<String, Variable> configuration() throws Exception {
        Map<String, Variable> config = new HashMap<>();
        // The URL carries the same /service/soa path the server registered; each value becomes a
        // Variable keyed by its Constants name.
        String[][] values = {{Constants.CONFIG_KEY_URL, server.getUrl() + "/service/soa"},
                {Constants.CONFIG_KEY_APP_ID, "1581648210684"}, {Constants.CONFIG_KEY_SECRET_KEY, SECRET_KEY},
                {Constants.CONFIG_KEY_PRIVATE_KEY_PATH, keyFile("app.p12")}, {Constants.CONFIG_KEY_PWD, KEY_PASSWORD},
                {Constants.CONFIG_KEY_PUBLIC_KEY, keyFile("platform.cer")}};
        for (String[] kv : values) {
            config.put(kv[0], new Variable(kv[0], kv[1]));
        }
        return config;
    }

    /** 平台私钥签名通知(仅测试代码持有平台密钥) */
    static String platformSign(String source) throws Exception {
        // configuration() gives the engine only platform.cer; this private key is used by test
        // code alone.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile("platform.p12"))) {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign((PrivateKey) keyStore.getKey("platform", KEY_PASSWORD.toCharArray()));
        // Signs the UTF-8 bytes with SHA256withRSA and returns Base64, the form that
        // RequestNotify.setSign receives.
        signature.update(source.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /** 调用方的支付引擎管理器 */
    static class Manager extends AbstractPayEngineManager {
        final List<PayDefinition> definitions = new ArrayList<>();
        final Map<String, Order> orders = new HashMap<>();
        /**
         * Each acquirePayEngineProvider call replaces this, so it holds the last engine built;
         * with one definition that is the engine whose SDK client the tests use.
         */
        DefaultPayEngineProvider engine;

        @Override
        protected List<PayDefinition> acquirePayDefinitionList() {
            return definitions;
        }

        @Override
        protected PayEngineProvider acquirePayEngineProvider(PayDefinition pd) {
            engine = new DefaultPayEngineProvider();
            engine.setConfiguration(pd.getConfiguration());
            engine.setPayDefinition(pd);
            engine.setOrderCallback(pd.getOrderCallback());
            engine.setOrderNotifyConvertor(pd.getOrderNotifyConvertor());
            return engine;
        }

        @Override
        protected Order acquireOrder(String orderId) {
            // An order is found only if a test has put it in orders under its id string.
            return orders.get(orderId);
        }
    }

    static class RecordingCallback extends CloudOrderCallback {
        final List<ResponsePay> prepared = new ArrayList<>();
        final List<NotifyValue<?>> notified = new ArrayList<>();

        @Override
        public void onOrderPrepare(Order platformOrder, ResponsePay responsePay) {
            // super runs first, so CloudOrderCallback's own handling happens before the response
            // is recorded.
            super.onOrderPrepare(platformOrder, responsePay);
            prepared.add(responsePay);
        }

        @Override
        public void onOrderNotify(NotifyValue<?> notifyValue) {
            // Only records; CloudOrderCallback's notify handling is not run here.
            notified.add(notifyValue);
        }
    }

    static Manager manager(RecordingCallback callback) throws Exception {
        DefaultPayDefinition pd = new DefaultPayDefinition();
        pd.setName("通商云");
        pd.setServiceProvider(ServiceProvider.AllinPayCloud);
        pd.setVersion("v1");
        pd.setConfiguration(configuration());
        pd.setOrderCallback(callback);
        pd.setOrderNotifyConvertor(new NotifyOrderConvertor());
        Manager manager = new Manager();
        manager.definitions.add(pd);
        // Must follow adding the definition: loading is what calls acquirePayEngineProvider and
        // fills engine.
        manager.loadPayDefinitionList();
        return manager;
    }
}
