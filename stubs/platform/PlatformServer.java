/*
 * Answers every path ending in /version with fixed JSON built from the startup arguments, and any
 * other path with 404.
 */
package platform;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 移动平台的替身（stub）：真正的移动平台无法获得。
 * 在127.0.0.1的给定端口上，对平台地址下的 GET .../version 回答启动时给定的最新版本及其下载地址。
 * 启动：java stubs/platform/PlatformServer.java 端口 最新版本 下载地址
 */
public class PlatformServer {

    public static HttpServer start(int port, String version, String url) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/version")) {
                byte[] body = ("{\"version\":\"" + version + "\",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("平台地址: http://127.0.0.1:" + server.getAddress().getPort() + "/MobilePlatform6");
    }
}
