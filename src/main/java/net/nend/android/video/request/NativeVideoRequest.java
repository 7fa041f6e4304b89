/*
 * Loads a native video ad and, when configured, falls back to a plain native ad. loadVideoAd sends
 * the request with a shared callback, passes the result through ResponseProcessor and
 * RequestContinuation, then chains FallbackContinuation or DefaultContinuation depending on
 * whether setFallback supplied a positive type and a placement id. setSpot and setFallback must be
 * called before loadVideoAd, since it reads those fields when it runs.
 */
package net.nend.android.video.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

import net.nend.android.FallbackLoader;
import net.nend.android.NendAdNativeVideo;
import net.nend.android.core.request.BaseRequest;
import net.nend.android.core.request.BaseRequestData;
import net.nend.android.core.task.Task;
import net.nend.android.core.task.TaskCompletionSource;
import net.nend.android.core.task.Tasks;
import net.nend.android.core.util.DownloadRequest;
import net.nend.android.core.util.Logger;
import net.nend.android.core.util.NetworkManager;
import net.nend.android.core.util.cache.BitmapCache;
import net.nend.android.internal.response.AdResponse;
import net.nend.android.internal.response.video.NativeVideoAd;

public class NativeVideoRequest extends BaseRequest {

    private int mediaId;
    private String clickUrl;
    private String adUnitId;
    private String spotId;
    private String placementId;
    private int nativeType;
    /**
     * Keeps at most four ids, oldest first; see addAcquiredId.
     */
    private ArrayList<Integer> acquiredIds = new ArrayList<>();
    private NendAdNativeVideo.ClickAction clickAction;

    public NativeVideoRequest(Context context, int mediaId, String clickUrl, NendAdNativeVideo.ClickAction clickAction) {
        super(context);
        this.mediaId = mediaId;
        this.clickUrl = clickUrl;
        this.clickAction = clickAction;
    }

    public void setSpot(String adUnitId, String spotId) {
        this.adUnitId = adUnitId;
        this.spotId = spotId;
    }

    /**
     * With a positive nativeType and a placementId, the native ad of that placement is loaded when
     * no video ad is in stock.
     */
    public void setFallback(int nativeType, String placementId) {
        this.nativeType = nativeType;
        this.placementId = placementId;
    }

    @Override
    public BaseRequestData.BaseRequestDataBuilder newRequestBuilder(int mediaId, String adUnitId, String spotId) {
        return createParams(mediaId, adUnitId, spotId);
    }

    /**
     * One callback instance is reused for every loadVideoAd call on this request.
     */
    private final NetworkManager.RequestCallback<NativeVideoAd> nativeVideoCallback = new NativeVideoCallback(this);

    final Task<NativeVideoAd> loadFallbackAd() {
        Context context = contextReference.get();
        // The returned task completes only when FallbackLoadListener settles this source, so it
        // stays pending until the loader reports back.
        TaskCompletionSource source = Tasks.createSource();
        FallbackLoader loader = new FallbackLoader(context, nativeType, placementId);
        loader.load(new FallbackLoadListener(this, source));
        return source.getTask();
    }

    public Task<NativeVideoAd> loadVideoAd() {
        Task task = loadWithCallback(mediaId, clickUrl, adUnitId, spotId, nativeVideoCallback)
                .then(new RequestContinuation(this));

        // Both conditions are required: nativeType 1 with an empty placementId takes the else
        // branch and never loads a fallback.
        if (nativeType > 0 && !TextUtils.isEmpty(placementId)) {
            // FallbackHandler is attached to the same task before the fallback continuation is
            // chained onto it.
            task.addCallback(new FallbackHandler(this));
            return task.then(new FallbackContinuation(this));
        } else {
            Logger.info("You can use fallback option at Native Video Ad. Let's check the wiki.");
            return task.then(new DefaultContinuation(this));
        }
    }

    public void addAcquiredId(int id) {
        acquiredIds.add(id);
        // keep only the four most recent ids
        if (acquiredIds.size() > 4) {
            acquiredIds.remove(0);
        }
    }

    public NendAdNativeVideo.ClickAction getClickAction() {
        return this.clickAction;
    }

    public static Task<Bitmap> loadThumbnail(NativeVideoAd response) {
        String thumbnailUrl = response.thumbnailUrl;
        Bitmap bmp = BitmapCache.get(thumbnailUrl);
        // A recycled cached bitmap counts as a miss: the URL is downloaded on the NetworkManager
        // executor and BitmapDecoder turns the download into a bitmap.
        if (bmp == null || bmp.isRecycled()) {
            return Tasks.call(NetworkManager.getInstance().getExecutor(), DownloadRequest.of(thumbnailUrl))
                    .then(new BitmapDecoder(thumbnailUrl, bmp));
        } else {
            return Tasks.forResult(bmp);
        }
    }

    private <V extends AdResponse> Task<V> loadWithCallback(
            int mediaId, String clickUrl, String adUnitId, String spotId, NetworkManager.RequestCallback<V> callback) {
        Context context = contextReference.get();
        // ResponseProcessor gets the context read here; note that sendRequest takes clickUrl after
        // spotId, unlike this method's own parameter order.
        return sendRequest(mediaId, adUnitId, spotId, clickUrl, callback)
                .then(new ResponseProcessor(this, context));
    }

    public void cacheVideoUrl(NativeVideoAd response) {
        // A null or empty video URL skips caching.
        if (!TextUtils.isEmpty(response.videoUrl)) {
            videoCache.cache(response.videoUrl);
        }
    }

    /**
     * The live acquiredIds list is passed, not a copy, so ids added later still show up in these
     * params. clickAction must be non-null here.
     */
    public VideoAdParams.Builder createParams(int mediaId, String adUnitId, String spotId) {
        return new VideoAdParams.Builder()
                .setMediaId(mediaId)
                .setAdUnitId(adUnitId)
                .setSpotId(spotId)
                .setAcquiredIds(acquiredIds)
                .setVideoClickAction(clickAction.getValue());
    }
}
