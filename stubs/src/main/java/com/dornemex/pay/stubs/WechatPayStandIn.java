/*
 * Answers WeChat Pay v2 unifiedorder and orderquery XML calls from an in-memory order map keyed by
 * out_trade_no; handle checks the signature first, then dispatches by path suffix, and writes the
 * sorted reply as CDATA XML.
 */
package com.dornemex.pay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the WeChat Pay v2 server, a billing service that is not rebuilt here. Mounted at
 * "/pay/" on a StandInServer: unifiedorder checks the MD5 signature with the API key it was
 * started with, holds the order and answers a prepay_id; orderquery answers from the held
 * orders. Every order it holds stays unpaid (NOTPAY): only test code may change a held order.
 */
public class WechatPayStandIn implements HttpHandler {

    private static final List<String> UNIFIED_ORDER_FIELDS = Arrays.asList("appid", "mch_id", "nonce_str", "body",
            "out_trade_no", "total_fee", "spbill_create_ip", "notify_url", "trade_type");

    private final String apiKey;

    /** 已下单的订单, key = out_trade_no */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public WechatPayStandIn(String apiKey) {
        this.apiKey = apiKey;
    }

    /** 持有的订单，key = out_trade_no */
    public Map<String, Map<String, String>> getOrders() {
        return orders;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = parse(StandInServer.readBody(exchange));
        Map<String, String> reply = new TreeMap<>();
        String path = exchange.getRequestURI().getPath();
        // Only MD5 signatures are checked, so a request signed with HMAC-SHA256, which WeChat Pay
        // v2 also accepts, always fails here with 签名错误.
        if (request == null || !sign(request, apiKey).equals(request.get("sign"))) {
            reply.put("return_code", "FAIL");
            reply.put("return_msg", "签名错误");
        } else if (path.endsWith("/unifiedorder")) {
            unifiedOrder(request, reply);
        } else if (path.endsWith("/orderquery")) {
            orderQuery(request, reply);
        } else {
            reply.put("return_code", "FAIL");
            reply.put("return_msg", "unknown path " + path);
        }
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : reply.entrySet()) {
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
                    .append(e.getKey()).append('>');
        }
        StandInServer.reply(exchange, 200, "text/xml", xml.append("</xml>").toString());
    }

    private void unifiedOrder(Map<String, String> request, Map<String, String> reply) {
        reply.put("return_code", "SUCCESS");
        for (String field : UNIFIED_ORDER_FIELDS) {
            if (isEmpty(request.get(field))) {
                fail(reply, "PARAM_ERROR", "缺少参数" + field);
                return;
            }
        }
        if ("JSAPI".equals(request.get("trade_type")) && isEmpty(request.get("openid"))) {
            fail(reply, "PARAM_ERROR", "JSAPI支付必须传openid");
            return;
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> order = new ConcurrentHashMap<>(request);
        order.remove("sign");
        order.put("prepay_id", prepayId);
        order.put("trade_state", "NOTPAY");
        // A repeated out_trade_no silently replaces the held order, where WeChat Pay answers
        // OUT_TRADE_NO_USED.
        orders.put(request.get("out_trade_no"), order);

        reply.put("result_code", "SUCCESS");
        reply.put("appid", request.get("appid"));
        reply.put("mch_id", request.get("mch_id"));
        reply.put("nonce_str", request.get("nonce_str"));
        reply.put("trade_type", request.get("trade_type"));
        reply.put("prepay_id", prepayId);
        if ("NATIVE".equals(request.get("trade_type"))) {
            reply.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepayId.substring(2, 12));
        }
        reply.put("sign", sign(reply, apiKey));
    }

    private void orderQuery(Map<String, String> request, Map<String, String> reply) {
        reply.put("return_code", "SUCCESS");
        // The order is found by out_trade_no only, so a query carrying just transaction_id, which
        // WeChat Pay accepts, gets ORDERNOTEXIST here.
        Map<String, String> order = orders.get(String.valueOf(request.get("out_trade_no")));
        if (order == null) {
            fail(reply, "ORDERNOTEXIST", "此交易订单号不存在");
            return;
        }
        reply.putAll(order);
        reply.put("result_code", "SUCCESS");
        reply.put("nonce_str", request.get("nonce_str"));
        reply.put("sign", sign(reply, apiKey));
    }

    private static void fail(Map<String, String> reply, String errCode, String errCodeDes) {
        reply.put("result_code", "FAIL");
        reply.put("err_code", errCode);
        reply.put("err_code_des", errCodeDes);
    }

    /** MD5签名: 非空参数按名称排序 k=v&...&key=apiKey */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && !isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append("key=").append(key).toString()).toUpperCase();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String xml) {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getChildNodes();
            Map<String, String> map = new TreeMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    map.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
