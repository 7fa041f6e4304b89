/*
 * Builds the fallback URL with the native type and placement id as query parameters and downloads
 * it on the shared network executor. It then parses the body as UTF-8 JSON into a NativeVideoAd
 * and hands it to the listener.
 */
package net.nend.android;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

import net.nend.android.core.task.Task;
import net.nend.android.core.task.Tasks;
import net.nend.android.core.util.DownloadRequest;
import net.nend.android.core.util.NetworkManager;
import net.nend.android.internal.response.video.NativeVideoAd;
import net.nend.android.video.request.Endpoints;
import org.json.JSONObject;

/**
 * Loads the plain native ad of a placement, shown in place of a video ad when none is in stock.
 */
public class FallbackLoader {

    private final int nativeType;
    private final String placementId;

    public FallbackLoader(Context context, int nativeType, String placementId) {
        this.nativeType = nativeType;
        this.placementId = placementId;
    }

    public void load(Task.Callback<NativeVideoAd> listener) {
        // appendQueryParameter encodes each value, so a placement id that holds spaces or
        // ampersands stays one parameter.
        String url = Uri.parse(Endpoints.FALLBACK_URL).buildUpon()
                .appendQueryParameter("nativeType", String.valueOf(nativeType))
                .appendQueryParameter("placementId", placementId)
                .build().toString();
        // The download and the parse form one chain, so an HTTP error, a body that is not JSON or
        // a parse exception all reach listener.onFailure; the listener runs on the network thread
        // that completes the task.
        Tasks.call(NetworkManager.getInstance().getExecutor(), DownloadRequest.of(url))
                .then(body -> NativeVideoAd.fromJson(new JSONObject(new String(body, StandardCharsets.UTF_8))))
                .addCallback(listener);
    }
}
