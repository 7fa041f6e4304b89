package app.http;

import app.ads.net.LoadRequest;

public class HttpConstants {

    public enum HttpMethod {
        GET,
        POST
    }

    /**
     * Receives the result of a request once. Loader.LoadFinishListener is the same interface.
     */
    public interface LoadFinishListener {
        void finishLoad(LoadRequest request);
    }
}
