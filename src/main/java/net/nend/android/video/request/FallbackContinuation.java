package net.nend.android.video.request;

import net.nend.android.core.task.Continuation;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * When no video ad is in stock, the fallback ad's task takes its place.
 */
class FallbackContinuation implements Continuation<NativeVideoAd, Object> {

    final NativeVideoRequest owner;

    FallbackContinuation(NativeVideoRequest owner) {
        this.owner = owner;
    }

    @Override public Object then(NativeVideoAd ad) {
        return ad != null ? ad : owner.loadFallbackAd();
    }
}
