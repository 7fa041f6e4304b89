/*
 * Sends one GET or POST request. send opens and configures the connection on the calling thread
 * and records that thread's looper. A new thread then writes the body, drains the answer, builds a
 * LoadRequest and hands it to finish. The connection field is shared by send, close and the worker
 * thread, so close can disconnect a request that is in progress.
 */
package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ads.util.CommonUtil;
import app.ads.net.LoadRequest;

/**
 * One asynchronous HTTP request on its own thread. The result reaches the listener once, on the
 * looper of the thread that called send() (on the request thread when that has none).
 */
public class HttpRequest {

    private final HttpConstants.LoadFinishListener listener;
    private final String url;
    private final HttpConstants.HttpMethod method;
    private final String body;
    private final int connectTimeout;
    private final int readTimeout;
    /**
     * Holds the connection from the latest send; close acts on this one.
     */
    private HttpURLConnection connection;

    public HttpRequest(Context context, HttpConstants.LoadFinishListener listener, String url, HttpConstants.HttpMethod method, int connectTimeout, int readTimeout) {
        this(context, listener, url, method, null, connectTimeout, readTimeout);
    }

    /**
     * The body is used only for POST, and a null body is sent as an empty one.
     */
    public HttpRequest(Context context, HttpConstants.LoadFinishListener listener, String url, HttpConstants.HttpMethod method, String body, int connectTimeout, int readTimeout) {
        this.listener = listener;
        this.url = url;
        this.method = method;
        this.body = body;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Returns false when the request could not be started (a URL that is not http/https); the
     * listener is then not called.
     */
    public synchronized boolean send() {
        try {
            // openConnection does not connect yet; the network work starts on the worker thread. A
            // malformed URL, or a scheme whose connection is not an HttpURLConnection, throws here
            // and makes send return false.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method.name());
            // The looper must be read here, because Looper.myLooper is per thread and would return
            // null inside the worker thread.
            Looper looper = Looper.myLooper();
            final Handler replyHandler = looper != null ? new Handler(looper) : null;
            new Thread(() -> finish(replyHandler, execute(connection)), "HttpRequest").start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    private LoadRequest execute(HttpURLConnection conn) {
        try {
            if (method == HttpConstants.HttpMethod.POST) {
                // Fixed-length streaming needs the UTF-8 byte count, not the character count; "é"
                // counts as 2.
                byte[] bytes = (body != null ? body : "").getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }

            int status = conn.getResponseCode();
            // Codes below 400 read the normal stream, and higher codes read the error stream,
            // which can be null.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // The answer is read to the end and discarded.
                while (in.read(buffer) != -1) {
                    // the answer is not used
                }
                CommonUtil.closeQuietly(in);
            }
            // Only 2xx counts as success; a 304 or a 404 gives an unsuccessful result with the
            // message "HTTP 304" or "HTTP 404".
            boolean successful = status >= 200 && status < 300;
            return new LoadRequest(url, successful, successful ? null : "HTTP " + status);
        } catch (Exception e) {
            // Any exception, including a connect or read timeout, still produces one unsuccessful
            // result carrying the exception text, so the listener is still called.
            return new LoadRequest(url, false, String.valueOf(e));
        } finally {
            // Disconnects on every path, whether the request succeeded or failed.
            conn.disconnect();
        }
    }

    private void finish(Handler replyHandler, final LoadRequest request) {
        if (listener == null) {
            return;
        }
        if (replyHandler != null) {
            replyHandler.post(() -> listener.finishLoad(request));
        } else {
            // With no looper captured, the listener runs on the worker thread.
            listener.finishLoad(request);
        }
    }
}
