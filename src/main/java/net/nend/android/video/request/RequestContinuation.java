package net.nend.android.video.request;

import android.text.TextUtils;

import net.nend.android.core.task.Continuation;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * An answer without a video means no video ad is in stock. It is passed on as null.
 */
class RequestContinuation implements Continuation<NativeVideoAd, NativeVideoAd> {

    final NativeVideoRequest owner;

    RequestContinuation(NativeVideoRequest owner) {
        this.owner = owner;
    }

    @Override public NativeVideoAd then(NativeVideoAd ad) {
        return TextUtils.isEmpty(ad.videoUrl) ? null : ad;
    }
}
