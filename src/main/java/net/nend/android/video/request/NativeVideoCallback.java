/*
 * Supplies the native video endpoint and turns each JSON answer into a NativeVideoAd, logging the
 * raw JSON first.
 */
package net.nend.android.video.request;

import org.json.JSONObject;

import net.nend.android.core.request.BaseRequest;
import net.nend.android.core.util.EventTracker;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * Parses native video ad responses.
 */
class NativeVideoCallback extends BaseRequest.JsonCallback<NativeVideoAd> {

    final NativeVideoRequest owner;

    NativeVideoCallback(NativeVideoRequest owner) {
        this.owner = owner;
    }

    @Override protected NativeVideoAd parseResponse(JSONObject responseJson) {
        // Logged before parsing, so even an answer without a video appears in the log.
        EventTracker.track("JsonResponseEvent", responseJson);
        return NativeVideoAd.fromJson(responseJson);
    }

    @Override public String getRequestUrl() {
        return Endpoints.NATIVE_VIDEO_URL;
    }
}
