/*
 * Sets up three payment definitions in an AbstractPayEngineManager subclass and runs one
 * prepare-and-query pass for each against handlers mounted on a StandInServer. Definitions are
 * kept in a list and orders in a map. This class fills both itself and hands them back through the
 * three acquire overrides. Engines are built by reflection from each definition's class name, and
 * all of them share the one RestTemplate given to the constructor. main starts the server first,
 * because its port routes the RestTemplate and its URL feeds the cloud definition; it then calls
 * define three times, then loadPayDefinitionList, then prepareAndQuery for each order.
 */
package com.dornemex.pay.example;

import com.dornemex.infrastructure.arguments.Variable;
import com.dornemex.pay.AbstractPayEngineManager;
import com.dornemex.pay.AbstractPayEngineProvider;
import com.dornemex.pay.Convertor;
import com.dornemex.pay.NotifyValue;
import com.dornemex.pay.Order;
import com.dornemex.pay.PayDefinition;
import com.dornemex.pay.PayEngineNotFoundException;
import com.dornemex.pay.PayEngineProvider;
import com.dornemex.pay.PayType;
import com.dornemex.pay.ResponsePay;
import com.dornemex.pay.ServiceProvider;
import com.dornemex.pay.allinpay.StandardPayEngineProvider;
import com.dornemex.pay.allinpaycloud.Constants;
import com.dornemex.pay.allinpaycloud.DefaultPayEngineProvider;
import com.dornemex.pay.callback.AbstractOrderCallback;
import com.dornemex.pay.stubs.AllinpayCloudStandIn;
import com.dornemex.pay.stubs.AllinpayH5StandIn;
import com.dornemex.pay.stubs.StandInRestTemplate;
import com.dornemex.pay.stubs.StandInServer;
import com.dornemex.pay.stubs.WechatPayStandIn;
import com.dornemex.pay.support.DefaultOrder;
import com.dornemex.pay.support.DefaultPayDefinition;
import com.dornemex.pay.support.allinpaycloud.ScanWechatOrder;
import com.dornemex.pay.wechat.WechatV2PayEngineProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * 示例: 调用方的支付引擎管理器。三个支付定义(微信v2、通联H5、通商云), 引擎按定义的
 * payEngineProviderClass 创建, 订单保存在内存中; 支付服务由本机的替身(stubs)应答。
 */
public class PayExample extends AbstractPayEngineManager {

    /**
     * Only define adds to this list, and acquirePayDefinitionList returns this same list object
     * rather than a copy.
     */
    private final List<PayDefinition> definitions = new ArrayList<>();

    /**
     * Keyed by getIdString. prepareAndQuery fills it, so acquireOrder gives null for any id never
     * passed through there.
     */
    private final Map<String, Order> orders = new HashMap<>();

    /**
     * This one instance goes to the constructor of every engine that acquirePayEngineProvider
     * builds.
     */
    private final RestTemplate restTemplate;

    public PayExample(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    protected List<PayDefinition> acquirePayDefinitionList() {
        return definitions;
    }

    /**
     * Each call builds a new engine. The named class needs a public constructor taking a
     * RestTemplate. A missing class, a missing constructor or a throwing constructor becomes
     * PayEngineNotFoundException. A class that is not an AbstractPayEngineProvider throws
     * ClassCastException, which is not a ReflectiveOperationException and so passes through
     * uncaught.
     */
    @Override
    protected PayEngineProvider acquirePayEngineProvider(PayDefinition pd) throws PayEngineNotFoundException {
        try {
            AbstractPayEngineProvider engine = (AbstractPayEngineProvider) Class.forName(pd.getPayEngineProviderClass())
                    .getConstructor(RestTemplate.class).newInstance(restTemplate);
            engine.setConfiguration(pd.getConfiguration());
            engine.setPayDefinition(pd);
            engine.setOrderCallback(pd.getOrderCallback());
            engine.setOrderNotifyConvertor(pd.getOrderNotifyConvertor());
            return engine;
        } catch (ReflectiveOperationException e) {
            throw new PayEngineNotFoundException(pd.getId(), "无法创建支付引擎:" + pd.getPayEngineProviderClass(), e);
        }
    }

    @Override
    protected Order acquireOrder(String orderId) {
        return orders.get(orderId);
    }

    /** 保存预订单的回调: 仅打印 */
    static class PrintingCallback extends AbstractOrderCallback {
        @Override
        public void onOrderPrepare(Order platformOrder, ResponsePay responsePay) {
            System.out.println("  callback: order " + platformOrder.getId() + " saved");
        }

        @Override
        public void onOrderNotify(NotifyValue<?> notifyValue) {
            System.out.println("  callback: order " + notifyValue.getOrderId() + " notified");
        }
    }

    /**
     * config holds key-value pairs in turn: "A","1","B","2" gives two Variables, A and B. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * later value. convertor may be null, as main passes for AllinPay.
     */
    private void define(ServiceProvider provider, String version, Class<?> engineClass,
            Convertor<NotifyValue<?>> convertor, String... config) {
        Map<String, Variable> configuration = new HashMap<>();
        for (int i = 0; i < config.length; i += 2) {
            configuration.put(config[i], new Variable(config[i], config[i + 1]));
        }
        DefaultPayDefinition pd = new DefaultPayDefinition();
        pd.setName(provider.getName());
        pd.setServiceProvider(provider);
        pd.setVersion(version);
        pd.setPayEngineProviderClass(engineClass.getName());
        pd.setConfiguration(configuration);
        pd.setOrderCallback(new PrintingCallback());
        pd.setOrderNotifyConvertor(convertor);
        definitions.add(pd);
    }

    /**
     * The definition id is built as getIndex() + "_" + version. For example, an index of 3 with
     * "v2" gives "3_v2". Every order gets the same title and amount, and its nonce comes from its
     * id, so 1001 gives "n1001".
     */
    private void prepareAndQuery(DefaultOrder order, long id, ServiceProvider provider, String version, PayType payType) {
        order.setId(id);
        order.setServiceProvider(provider);
        order.setVersion(version);
        order.setPayDefinitionId(provider.getIndex() + "_" + version);
        order.setPayType(payType);
        order.setTitle("会员充值");
        order.setTotalMoney(1500);
        order.setNonce("n" + id);
        order.setIp("127.0.0.1");
        order.setNotifyUrl("http://localhost/notify");
        // The order is stored before the calls below, so acquireOrder can already return it while
        // they run.
        orders.put(order.getIdString(), order);

        System.out.println(provider.getName() + " " + payType + ", order " + id);
        // If prepare fails, the status query is skipped. Either way main goes on to the next
        // order, since nothing is rethrown.
        try {
            System.out.println("  prepared: " + generatePrepareOrder(order));
        } catch (Exception e) {
            System.out.println("  prepare failed: " + e.getMessage());
            return;
        }
        try {
            System.out.println("  status:   " + searchOrderStatus(order.getIdString()));
        } catch (RuntimeException e) {
            System.out.println("  status:   not available: " + e.getMessage());
        }
    }

    /** 测试密钥从 stubs 的 classpath 复制为文件 */
    private static String keyFile(String name) throws Exception {
        // Gives a name such as allinpaycloud-<random>-app.cer. Each call makes a new file, so
        // app.cer, app.p12 and platform.cer each get their own path.
        File file = File.createTempFile("allinpaycloud-", "-" + name);
        file.deleteOnExit();
        // The handler and client here open these by filesystem path, so the classpath resource is
        // copied out. A missing resource gives a null stream, and Files.copy then throws
        // NullPointerException.
        try (InputStream in = PayExample.class.getResourceAsStream("/allinpaycloud/" + name)) {
            // REPLACE_EXISTING is needed because createTempFile has already made the empty file.
            // Without it, Files.copy throws FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn");
        // Each secret is given both to its server handler and to the matching definition, so the
        // two sides sign or encrypt with the same value.
        String wechatKey = "example-wechat-api-key";
        String h5Key = "example-allinpay-md5-key";
        String cloudSecret = "example-cloud-secret";
        // try-with-resources closes the server after the three orders, even if one of them throws.
        try (StandInServer server = StandInServer.start()
                .register("/pay/", new WechatPayStandIn(wechatKey))
                .register("/apiweb/", new AllinpayH5StandIn(h5Key))
                .register("/service/soa", new AllinpayCloudStandIn(keyFile("app.cer"), cloudSecret))) {
            PayExample manager = new PayExample(StandInRestTemplate.routedTo(server.getPort()));
            manager.define(ServiceProvider.Wechat, "v2", WechatV2PayEngineProvider.class,
                    new com.dornemex.pay.wechat.v2.NotifyOrderConvertor(),
                    "PAY.WX.APPID", "wx-example", "PAY.WX.MCH_ID", "1900000109", "PAY.WX.API_KEY", wechatKey);
            manager.define(ServiceProvider.AllinPay, "v1", StandardPayEngineProvider.class, null,
                    "PAY.TL.APPID", "00000051", "PAY.TL.MCH_ID", "990581007426001", "PAY.TL.MD5_KEY", h5Key);
            // The URL setting points at the /service/soa path that was registered on the server
            // above.
            manager.define(ServiceProvider.AllinPayCloud, "v1", DefaultPayEngineProvider.class,
                    new com.dornemex.pay.allinpaycloud.NotifyOrderConvertor(),
                    Constants.CONFIG_KEY_URL, server.getUrl() + "/service/soa", Constants.CONFIG_KEY_APP_ID, "example-app",
                    Constants.CONFIG_KEY_SECRET_KEY, cloudSecret, Constants.CONFIG_KEY_PRIVATE_KEY_PATH, keyFile("app.p12"),
                    Constants.CONFIG_KEY_PWD, "123456", Constants.CONFIG_KEY_PUBLIC_KEY, keyFile("platform.cer"));
            // This is called only after all three definitions have been added.
            manager.loadPayDefinitionList();

            manager.prepareAndQuery(new DefaultOrder(), 1001, ServiceProvider.Wechat, "v2", PayType.Scan);
            manager.prepareAndQuery(new DefaultOrder(), 1002, ServiceProvider.AllinPay, "v1", PayType.H5);
            // The cloud order is a ScanWechatOrder, which prepareAndQuery accepts as a
            // DefaultOrder and fills the same way.
            manager.prepareAndQuery(new ScanWechatOrder(), 1003, ServiceProvider.AllinPayCloud, "v1",
                    PayType.AllinPayCloud_SCAN_WEIXIN);
        }
    }
}
