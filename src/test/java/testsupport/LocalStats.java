package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A stats server on this machine for the tests; it queues each request it takes as
 * "METHOD /path?query body".
 */
public final class LocalStats {
    public static final String BASE_PATH = "/api/public/";
    private static final BlockingQueue<String> REQUESTS = new LinkedBlockingQueue<>();

    private static HttpServer server;

    /** Starts the server once and points StatsReporter at it: call before StatsReporter loads. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("stats.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH);
    }

    private LocalStats() {
    }

    /** The next request whose text holds {@code part}, skipping others; null once none comes in time. */
    public static String await(String part, long millis) throws InterruptedException {
        for (String request; (request = REQUESTS.poll(millis, TimeUnit.MILLISECONDS)) != null; ) {
            if (request.contains(part)) {
                return request;
            }
        }
        return null;
    }
}
