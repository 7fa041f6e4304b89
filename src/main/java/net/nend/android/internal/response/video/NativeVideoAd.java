package net.nend.android.internal.response.video;

import org.json.JSONObject;

/**
 * One native ad. Without a videoUrl it is a plain native ad, and an empty answer gives an ad with
 * id 0 and no urls.
 */
public class NativeVideoAd extends VideoResponse {

    public final int id;
    public final String thumbnailUrl;

    private NativeVideoAd(JSONObject json) {
        super(json);
        id = json.optInt("id");
        thumbnailUrl = json.isNull("thumbnailUrl") ? null : json.optString("thumbnailUrl");
    }

    public static NativeVideoAd fromJson(JSONObject json) {
        return new NativeVideoAd(json);
    }
}
