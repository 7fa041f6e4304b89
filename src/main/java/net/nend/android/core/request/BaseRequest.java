/*
 * Base for ad requests that run on the shared network executor. A subclass supplies the request
 * builder, and sendRequest merges its params with the click url and device info into one JSON
 * POST. The callback chooses the url and turns the UTF-8 answer into the task's result.
 * JsonCallback covers answers that are a single JSON object.
 */
package net.nend.android.core.request;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import net.nend.android.core.request.device.info.DeviceInfo;
import net.nend.android.core.task.Task;
import net.nend.android.core.task.Tasks;
import net.nend.android.core.util.DownloadRequest;
import net.nend.android.core.util.NetworkManager;
import net.nend.android.core.util.cache.ResponseStore;
import net.nend.android.core.util.cache.VideoCache;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends ad requests: the subclass's params, the click url and the device info are posted as JSON
 * to the callback's url, and the callback turns the answer into the task's result.
 */
public abstract class BaseRequest {

    /**
     * Held weakly, so this object does not keep the context reachable by itself.
     */
    protected final WeakReference<Context> contextReference;
    public final VideoCache videoCache;
    /**
     * Set on each sendRequest call before the task starts, so with overlapping requests it holds
     * the latest start.
     */
    public long requestStartTime;
    protected final ResponseStore responseStore = new ResponseStore();

    protected BaseRequest(Context context) {
        contextReference = new WeakReference<>(context);
        videoCache = new VideoCache(context);
    }

    public abstract BaseRequestData.BaseRequestDataBuilder newRequestBuilder(int mediaId, String adUnitId, String spotId);

    protected <V> Task<V> sendRequest(final int mediaId, final String adUnitId, final String spotId, final String clickUrl,
            final NetworkManager.RequestCallback<V> callback) {
        // Read on the calling thread before the task runs; a collected context gives null here,
        // and the task then fails when DeviceInfo reads it.
        final Context context = contextReference.get();
        requestStartTime = System.currentTimeMillis();
        return Tasks.call(NetworkManager.getInstance().getExecutor(), () -> {
            JSONObject params = newRequestBuilder(mediaId, adUnitId, spotId).build().toJson();
            // putOpt leaves clickUrl out of the JSON when it is null.
            params.putOpt("clickUrl", clickUrl);
            params.put("device", DeviceInfo.toJson(context));
            // A network error or any status other than 200 throws here and fails the task.
            byte[] body = DownloadRequest.post(callback.getRequestUrl(), params.toString()).call();
            // makeResponse may throw, for example a JSONException from JsonCallback, and that also
            // fails the task.
            return callback.makeResponse(new String(body, StandardCharsets.UTF_8));
        });
    }

    /**
     * Reads the answer as a JSON object and hands it to parseResponse.
     */
    public static abstract class JsonCallback<T> implements NetworkManager.RequestCallback<T> {

        /**
         * A body that is not a JSON object, such as an array or empty text, throws JSONException,
         * which fails the request task.
         */
        @Override public T makeResponse(String body) throws JSONException {
            return parseResponse(new JSONObject(body));
        }

        protected abstract T parseResponse(JSONObject responseJson);
    }
}
