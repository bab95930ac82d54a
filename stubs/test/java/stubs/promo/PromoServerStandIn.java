// Stand-in for the maker's promo server (not available): serves the JSON list its caller gives
// at url() on 127.0.0.1 and counts the requests for it.
package stubs.promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class PromoServerStandIn {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String json;

    private PromoServerStandIn(String json) throws IOException {
        this.json = json;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo.json", exchange -> {
            requests.incrementAndGet();
            byte[] body = this.json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts serving json (the whole {"user":[...]} document) on a free port of 127.0.0.1. */
    public static PromoServerStandIn start(String json) throws IOException {
        return new PromoServerStandIn(json);
    }

    /** A {"user":[...]} document of n apps: "App i", package "com.example.appi", logo "logoi.png", banner "banneri.png" (i from 1). */
    public static String apps(int n) {
        StringBuilder sb = new StringBuilder("{\"user\":[");
        for (int i = 1; i <= n; i++) {
            sb.append(i > 1 ? "," : "").append(String.format("{\"app_name\":\"App %d\",\"app_package_name\":\"com.example.app%d\","
                    + "\"app_logo\":\"logo%d.png\",\"app_banner\":\"banner%d.png\"}", i, i, i, i));
        }
        return sb.append("]}").toString();
    }

    /** The address to put in the "promo.url" system property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.json";
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** How many times the list was requested. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
