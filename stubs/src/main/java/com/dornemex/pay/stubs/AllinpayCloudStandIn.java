package com.dornemex.pay.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Allinpay cloud (通商云) gateway, a billing service that is not rebuilt here.
 * Mounted on a StandInServer at the path that the engine's url setting names, it checks each
 * request's SHA256withRSA signature with the app's certificate and answers each method from the
 * request, keeping orders in memory. Every order stays unpaid (orderStatus 1): only test code may
 * change a held order. A bad signature, a missing required field or an unknown order gets a
 * subCode other than OK with a subMsg.
 */
public class AllinpayCloudStandIn implements HttpHandler {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final PublicKey appKey;

    /** 已下单的订单, key = bizOrderNo */
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();

    public AllinpayCloudStandIn(String appCertPath) throws IOException, GeneralSecurityException {
        try (InputStream in = new FileInputStream(appCertPath)) {
            this.appKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
    }

    /** 持有的订单，key = bizOrderNo */
    public Map<String, Map<String, Object>> getOrders() {
        return orders;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, String> fields = new TreeMap<>();
            for (String pair : StandInServer.readBody(exchange).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (!verify(fields)) {
                reply.put("code", "40002");
                reply.put("msg", "签名验证失败");
                reply.put("subCode", "isv.invalid-signature");
                reply.put("subMsg", "签名错误");
            } else {
                Map<String, Object> request = MAPPER.readValue(fields.get("bizContent"), new TypeReference<Map<String, Object>>() { });
                String method = fields.get("method");
                Object data = answer(method.substring(method.lastIndexOf('.') + 1), request);
                reply.put("code", "10000");
                reply.put("msg", "success");
                reply.put("subCode", "OK");
                reply.put("data", data);
            }
        } catch (Refusal refusal) {
            reply.put("code", "40004");
            reply.put("msg", "业务处理失败");
            reply.put("subCode", "FAIL");
            reply.put("subMsg", refusal.getMessage());
        }
        StandInServer.reply(exchange, 200, "application/json", MAPPER.writeValueAsString(reply));
    }

    /** 按方法名应答 */
    protected Object answer(String method, Map<String, Object> request) {
        switch (method) {
            case "consumeApply":
                return consumeApply(request);
            case "getOrderStatus":
                return orderStatus(heldOrder(request));
            default:
                throw new Refusal("不支持的方法:" + method);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> consumeApply(Map<String, Object> request) {
        String bizOrderNo = required(request, "bizOrderNo");
        required(request, "amount");
        required(request, "backUrl");
        Map<String, Object> payMethod = (Map<String, Object>) request.get("payMethod");
        if (payMethod == null || payMethod.size() != 1) {
            throw new Refusal("payMethod 必须且只能有一种支付方式");
        }
        String payType = payMethod.keySet().iterator().next();
        Map<String, Object> method = (Map<String, Object>) payMethod.get(payType);
        String orderNo = "TL" + UUID.randomUUID().toString().replace("-", "").substring(0, 18);

        Map<String, Object> data = new HashMap<>();
        switch (payType) {
            case "QUICKPAY_VSP":
                required(method, "bankCardNo");
                break;
            case "SCAN_WEIXIN":
                data.put("payInfo", "weixin://wxpay/bizpayurl?pr=" + orderNo.substring(2, 12));
                break;
            case "WECHAT_PUBLIC":
            case "WECHATPAY_MINIPROGRAM":
                required(method, "acct");
                Map<String, Object> payInfo = new TreeMap<>();
                payInfo.put("appId", method.get("subAppid"));
                payInfo.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                payInfo.put("nonceStr", orderNo.substring(2));
                payInfo.put("package", "prepay_id=wx" + orderNo.substring(2));
                payInfo.put("signType", "RSA");
                data.put("payInfo", write(payInfo));
                break;
            case "ALIPAY_SERVICE":
                required(method, "acct");
                data.put("payInfo", orderNo.substring(2));
                break;
            case "COUPON":
                required(method, "accountSetNo");
                break;
            default:
                throw new Refusal("不支持的支付方式:" + payType);
        }
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("orderNo", orderNo);
        order.put("bizOrderNo", bizOrderNo);
        order.put("amount", request.get("amount"));
        order.put("orderStatus", 1);
        if (request.get("payerId") != null) {
            order.put("buyerBizUserId", request.get("payerId"));
        }
        orders.put(bizOrderNo, order);

        data.put("orderNo", orderNo);
        data.put("bizOrderNo", bizOrderNo);
        data.put("bizUserId", request.get("payerId"));
        return data;
    }

    private Map<String, Object> heldOrder(Map<String, Object> request) {
        Map<String, Object> order = orders.get(required(request, "bizOrderNo"));
        if (order == null) {
            throw new Refusal("订单不存在:" + request.get("bizOrderNo"));
        }
        return order;
    }

    private static Map<String, Object> orderStatus(Map<String, Object> order) {
        return new HashMap<>(order);
    }

    static String required(Map<String, Object> request, String field) {
        Object value = request.get(field);
        if (value == null || value.toString().isEmpty()) {
            throw new Refusal("缺少参数:" + field);
        }
        return value.toString();
    }

    static String write(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 验签: 除 sign 外的字段按名称排序, k=v 以 & 连接, SHA256withRSA */
    private boolean verify(Map<String, String> fields) {
        String sign = fields.get("sign");
        if (sign == null || fields.get("bizContent") == null || fields.get("method") == null) {
            return false;
        }
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                source.append(source.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(appKey);
            signature.update(source.toString().getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** 业务拒绝 */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
