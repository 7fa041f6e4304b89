/*
 * Response type for ad info answers; it carries only the video URL that VideoResponse reads.
 */
package net.nend.android.internal.response.video;

import org.json.JSONObject;

public class AdInfo extends VideoResponse {

    private AdInfo(JSONObject json) {
        super(json);
    }

    public static AdInfo fromJson(JSONObject json) {
        return new AdInfo(json);
    }
}
