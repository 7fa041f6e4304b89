// Stand-in for the event collection server: records every request on 127.0.0.1 and answers 500 on chosen paths.
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventCollectionServer {

    private final HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final Set<String> failingPaths = ConcurrentHashMap.newKeySet();

    /** Listens on an ephemeral port of 127.0.0.1 until stop(). */
    public EventCollectionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
    }

    /** Requests to this path are recorded and answered with 500. */
    public void failOn(String path) {
        failingPaths.add(path);
    }

    /** "METHOD /path?query" and, for a body, " " and the body; in the order received. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        synchronized (this) {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        }
        exchange.sendResponseHeaders(failingPaths.contains(exchange.getRequestURI().getPath()) ? 500 : 204, -1);
        exchange.close();
    }
}
