/*
 * Response type for video info answers; it carries only the video URL that VideoResponse reads.
 */
package net.nend.android.internal.response.video;

import org.json.JSONObject;

public class VideoInfo extends VideoResponse {

    private VideoInfo(JSONObject json) {
        super(json);
    }

    public static VideoInfo fromJson(JSONObject json) {
        return new VideoInfo(json);
    }
}
