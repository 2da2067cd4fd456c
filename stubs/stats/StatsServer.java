/*
 * A small working replacement for the stats server that StatsReporter posts to (the real one is a
 * remote service that can't be reached here). It takes POST <base>app/user_video and
 * POST <base>app/user_play_video, reads game, channel and os from the query and imei or oaid from
 * the form, counts the reports per path, game and channel, prints each one and answers with the
 * new count in JSON.
 *
 * Run: java stubs/stats/StatsServer.java [port] [base path]   (defaults: 8765 /api/public/)
 */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StatsServer {
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String base = args.length > 1 ? args[1] : "/api/public/";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StatsServer stats = new StatsServer();
        for (String path : new String[]{"app/user_video", "app/user_play_video"}) {
            server.createContext(base + path, exchange -> stats.handle(path, exchange));
        }
        server.start();
        System.out.println("stats server on http://127.0.0.1:" + port + base);
    }

    private void handle(String path, HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String device = form.containsKey("imei") ? "imei=" + form.get("imei") : "oaid=" + form.get("oaid");
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"POST only\"}");
        } else if (!form.containsKey("imei") && !form.containsKey("oaid")) {
            answer(exchange, 400, "{\"error\":\"imei or oaid required\"}");
        } else {
            String key = path + " game=" + query.get("game") + " channel=" + query.get("channel");
            int count = counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
            System.out.println("report " + key + " os=" + query.get("os") + " " + device + " count=" + count);
            answer(exchange, 200, "{\"code\":0,\"count\":" + count + "}");
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
