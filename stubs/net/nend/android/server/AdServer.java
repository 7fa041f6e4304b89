// Stand-in for the nend ad server (an outside service): answers the video and fallback ad requests on 127.0.0.1 from a folder's files, and serves them.
package net.nend.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ads are the folder's .mp4 files in name order, with ids 1, 2, ...; name.png is the thumbnail
 * of name.mp4. A native video request gets the first ad whose id is not among its acquiredIds, or
 * {} when none is left. Requests without a positive mediaId and a numeric spotId get 400.
 */
public class AdServer implements AutoCloseable {

    private final File dir;
    private final HttpServer http;
    private final String url;

    public AdServer(File dir, long lifetimeMillis) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        new Timer(true).schedule(new TimerTask() {
            @Override public void run() {
                close();
            }
        }, lifetimeMillis);
    }

    public String getUrl() {
        return url;
    }

    @Override public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            int status = respond(exchange);
            if (status != 200) {
                exchange.sendResponseHeaders(status, -1);
            }
        }
    }

    private int respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(dir, path.substring("/files/".length()));
            if (!dir.equals(file.getParentFile()) || !file.isFile()) {
                return 404;
            }
            return send(exchange, Files.readAllBytes(file.toPath()));
        }
        try {
            if (path.equals("/native/fallback")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                List<String> ads = ads();
                if (!query.matches(".*nativeType=[1-9].*") || !query.matches(".*placementId=[^&].*") || ads.isEmpty()) {
                    return 404;
                }
                return send(exchange, new JSONObject().put("thumbnailUrl", fileUrl(ads.get(0) + ".png")));
            }
            if (!path.startsWith("/video/")) {
                return 404;
            }
            JSONObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (request.optInt("mediaId") <= 0 || !request.optString("spotId").matches("\\d+")) {
                return 400;
            }
            return send(exchange, answer(path, request));
        } catch (JSONException e) {
            return 400;
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        List<String> ads = ads();
        JSONArray acquired = request.optJSONArray("acquiredIds");
        for (int i = 0; i < ads.size(); i++) {
            boolean skip = false;
            for (int j = 0; path.equals("/video/native") && acquired != null && j < acquired.length(); j++) {
                skip |= acquired.optInt(j) == i + 1;
            }
            if (!skip) {
                JSONObject ad = new JSONObject();
                ad.put("id", i + 1);
                ad.put("videoUrl", fileUrl(ads.get(i) + ".mp4"));
                ad.put("thumbnailUrl", fileUrl(ads.get(i) + ".png"));
                return ad;
            }
        }
        return new JSONObject();
    }

    private List<String> ads() {
        List<String> ads = new ArrayList<>();
        String[] names = dir.list();
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".mp4")) {
                ads.add(name.substring(0, name.length() - 4));
            }
        }
        return ads;
    }

    private String fileUrl(String name) {
        return url + "/files/" + name;
    }

    private static int send(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }
}
