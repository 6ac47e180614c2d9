package com.alsatra.kongzhi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the control server, which can't be had here: on 127.0.0.1 it answers every request
 * with {"d1":N}, N given when it starts (0, 1 or 2).
 * Run: java -cp target/classes com.alsatra.kongzhi.KongzhiServer PORT N
 */
public class KongzhiServer {

    public static HttpServer start(int port, String d1) throws IOException {
        final byte[] body = ("{\"d1\":" + d1 + "}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("control server on 127.0.0.1:" + args[0] + " answers {\"d1\":" + args[1] + "}");
    }
}
