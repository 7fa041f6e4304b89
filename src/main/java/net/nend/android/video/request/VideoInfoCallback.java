/*
 * Parses the video-info endpoint's JSON reply into a VideoInfo for VideoApiClient, first logging
 * the raw reply as a "JsonResponseEvent".
 */
package net.nend.android.video.request;

import org.json.JSONObject;

import net.nend.android.core.request.BaseRequest;
import net.nend.android.core.util.EventTracker;
import net.nend.android.internal.response.video.VideoInfo;

class VideoInfoCallback extends BaseRequest.JsonCallback {

    final VideoApiClient owner;

    VideoInfoCallback(VideoApiClient owner) {
        this.owner = owner;
    }

    @Override protected Object parseResponse(JSONObject responseJson) {
        return parseVideoInfo(responseJson);
    }

    /**
     * Uses the same track-then-parse order as the ad-info callback; only the parser and the
     * endpoint differ.
     */
    protected VideoInfo parseVideoInfo(JSONObject json) {
        EventTracker.track("JsonResponseEvent", json);
        return VideoInfo.fromJson(json);
    }

    @Override public String getRequestUrl() {
        return Endpoints.VIDEO_INFO_URL;
    }
}
