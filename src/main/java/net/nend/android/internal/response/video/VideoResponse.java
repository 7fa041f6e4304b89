package net.nend.android.internal.response.video;

import org.json.JSONObject;

import net.nend.android.internal.response.AdResponse;

/**
 * A response that names a video. videoUrl is null when the response has none.
 */
public abstract class VideoResponse extends AdResponse {

    public String videoUrl;

    VideoResponse(JSONObject json) {
        videoUrl = json.isNull("videoUrl") ? null : json.optString("videoUrl");
    }
}
