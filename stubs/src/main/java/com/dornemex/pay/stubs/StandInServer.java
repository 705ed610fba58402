/*
 * Runs a JDK HttpServer on a free loopback port and mounts handlers by path prefix; readBody and
 * reply are the shared helpers, and reply always sends a UTF-8 body with its exact length.
 */
package com.dornemex.pay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in, not a payment server: a plain HTTP server on a free loopback port that hosts the
 * stand-ins of the payment services (WeChat Pay, Allinpay) for tests and the example.
 */
public class StandInServer implements Closeable {

    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** 在本机回环地址的空闲端口启动 */
    public static StandInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        return new StandInServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** 本机地址，例如 http://127.0.0.1:port */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** 在路径前缀下挂载一个服务替身 */
    public StandInServer register(String path, HttpHandler handler) {
        server.createContext(path, handler);
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
