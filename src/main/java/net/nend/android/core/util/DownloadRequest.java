/*
 * Performs one HTTP exchange each time it is called. With a body it POSTs that body as UTF-8 JSON,
 * and without one it does a GET. It returns the full response body only on status 200.
 */
package net.nend.android.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Fetches the body of a URL: a GET, or a POST of a JSON body. Any status other than 200 fails.
 */
public class DownloadRequest implements Callable<byte[]> {

    /**
     * Applied to both connecting and reading, so a stalled server fails the call after 10 seconds
     * at either stage.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;
    private final String body;

    private DownloadRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public static DownloadRequest of(String url) {
        return new DownloadRequest(url, null);
    }

    public static DownloadRequest post(String url, String json) {
        return new DownloadRequest(url, json);
    }

    @Override public byte[] call() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // setDoOutput switches HttpURLConnection from GET to POST.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Every status other than exactly 200 throws here, including other 2xx codes such as
            // 204.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into one array in memory.
                return in.readAllBytes();
            }
        } finally {
            // disconnect runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
