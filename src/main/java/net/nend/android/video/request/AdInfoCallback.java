/*
 * Parses the ad-info endpoint's JSON reply into an AdInfo for VideoApiClient, first recording the
 * raw reply as a "JsonResponseEvent".
 */
package net.nend.android.video.request;

import org.json.JSONObject;

import net.nend.android.core.request.BaseRequest;
import net.nend.android.core.util.EventTracker;
import net.nend.android.internal.response.video.AdInfo;

class AdInfoCallback extends BaseRequest.JsonCallback {

    final VideoApiClient owner;

    AdInfoCallback(VideoApiClient owner) {
        this.owner = owner;
    }

    @Override protected Object parseResponse(JSONObject responseJson) {
        return parseAdInfo(responseJson);
    }

    protected AdInfo parseAdInfo(JSONObject json) {
        // Tracking runs before parsing, so the raw reply is recorded even if parsing then fails.
        EventTracker.track("JsonResponseEvent", json);
        return AdInfo.fromJson(json);
    }

    @Override public String getRequestUrl() {
        return Endpoints.AD_INFO_URL;
    }
}
