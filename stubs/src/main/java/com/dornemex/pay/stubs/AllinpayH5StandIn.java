package com.dornemex.pay.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Allinpay H5 cashier (收银宝), a billing service that is not rebuilt here.
 * Mounted at "/apiweb/" on a StandInServer, it answers h5unionpay/unionorder: an MD5-signed
 * request is checked with the key it was started with (a bad signature gets 400), RSA and SM2
 * requests are taken unchecked, and the answer is a plain HTML page built from the request.
 */
public class AllinpayH5StandIn implements HttpHandler {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final String md5Key;

    public AllinpayH5StandIn(String md5Key) {
        this.md5Key = md5Key;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request;
        try {
            request = MAPPER.readValue(StandInServer.readBody(exchange), new TypeReference<TreeMap<String, String>>() { });
        } catch (IOException e) {
            StandInServer.reply(exchange, 400, "text/plain", "bad request: " + e.getMessage());
            return;
        }
        if (!exchange.getRequestURI().getPath().endsWith("/h5unionpay/unionorder")) {
            StandInServer.reply(exchange, 404, "text/plain", "unknown path");
        } else if ("MD5".equals(request.get("signtype")) && !md5Sign(request, md5Key).equals(request.get("sign"))) {
            StandInServer.reply(exchange, 400, "text/plain", "签名错误");
        } else {
            StandInServer.reply(exchange, 200, "text/html", "<html><body><h1>" + request.get("body") + "</h1>"
                    + "<p>订单号: " + request.get("reqsn") + "</p><p>金额(分): " + request.get("trxamt") + "</p>"
                    + "</body></html>");
        }
    }

    /** MD5签名: 去掉 sign 后加入 key, 非空参数按名称排序拼接 k=v&k=v, MD5后转大写 */
    public static String md5Sign(Map<String, String> params, String key) {
        TreeMap<String, String> signParams = new TreeMap<>(params);
        signParams.remove("sign");
        signParams.put("key", key);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signParams.entrySet()) {
            if (!WechatPayStandIn.isEmpty(e.getValue())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return WechatPayStandIn.md5(sb.toString()).toUpperCase();
    }
}
