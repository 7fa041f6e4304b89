package app.ads.net;

/**
 * The outcome of one request: successful means an HTTP 2xx answer; the error message tells why
 * it failed.
 */
public class LoadRequest {

    private final String url;
    private final boolean successful;
    private final String errorMessage;

    public LoadRequest(String url, boolean successful, String errorMessage) {
        this.url = url;
        this.successful = successful;
        this.errorMessage = errorMessage;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean hasError() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
