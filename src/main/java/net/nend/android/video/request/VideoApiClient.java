/*
 * Issues the two video API requests, video info and ad info, along one path. loadWithCallback
 * sends the request with the matching JSON callback, then ResponseTimeLogger records the latency
 * and passes the parsed response to the video cache. onAdInfoReceived stores a response and starts
 * caching its video, and createParams builds request parameters from the media, ad unit and spot
 * ids.
 */
package net.nend.android.video.request;

import android.content.Context;
import android.text.TextUtils;

import net.nend.android.core.request.BaseRequest;
import net.nend.android.core.request.BaseRequestData;
import net.nend.android.core.task.Task;
import net.nend.android.core.util.NetworkManager;
import net.nend.android.internal.response.video.AdInfo;
import net.nend.android.internal.response.video.VideoInfo;
import net.nend.android.internal.response.video.VideoResponse;

public class VideoApiClient extends BaseRequest {

    /**
     * Package-private, unlike videoInfoCallback; each callback is created once and reused for all
     * requests of its kind.
     */
    final NetworkManager.RequestCallback<AdInfo> adInfoCallback = new AdInfoCallback(this);
    private final NetworkManager.RequestCallback<VideoInfo> videoInfoCallback = new VideoInfoCallback(this);

    public VideoApiClient(Context context) {
        super(context);
    }

    @Override public BaseRequestData.BaseRequestDataBuilder newRequestBuilder(int mediaId, String adUnitId, String spotId) {
        return createParams(mediaId, adUnitId, spotId);
    }

    public Task<VideoInfo> loadVideo(int mediaId, String adUnitId, String spotId, String clickUrl) {
        return loadWithCallback(mediaId, adUnitId, spotId, clickUrl, videoInfoCallback);
    }

    private <V extends VideoResponse> Task<V> loadWithCallback(int mediaId, String adUnitId, String spotId, String clickUrl, NetworkManager.RequestCallback<V> callback) {
        Context context = contextReference.get();
        // The chained ResponseTimeLogger measures from the owner's recorded request start time
        // until it runs, then returns the cache load task.
        return sendRequest(mediaId, adUnitId, spotId, clickUrl, callback)
                .then(new ResponseTimeLogger(VideoApiClient.this, context));
    }

    public Task<AdInfo> loadAdInfo(int mediaId, String adUnitId, String spotId, String clickUrl) {
        return loadWithCallback(mediaId, adUnitId, spotId, clickUrl, adInfoCallback);
    }

    public void onAdInfoReceived(VideoResponse info) {
        // Responses without a video URL are neither saved nor cached, so saving and caching always
        // happen together.
        if (!TextUtils.isEmpty(info.videoUrl)) {
            responseStore.save(info);
            videoCache.cache(info.videoUrl);
        }
    }

    /**
     * Sets only the three ids; unlike the native video params, no acquired ids or click action are
     * added.
     */
    public VideoApiParams.Builder createParams(int mediaId, String adUnitId, String spotId) {
        return new VideoApiParams.Builder()
                .setMediaId(mediaId)
                .setAdUnitId(adUnitId)
                .setSpotId(spotId);
    }
}
