/*
 * Rejects a missing video ad: a null result becomes an IllegalStateException, which the task chain
 * turns into the next task's failure, and any other ad passes through unchanged.
 */
package net.nend.android.video.request;

import net.nend.android.core.task.Continuation;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * Without a fallback, no video ad in stock fails the load.
 */
class DefaultContinuation implements Continuation<NativeVideoAd, NativeVideoAd> {

    final NativeVideoRequest owner;

    DefaultContinuation(NativeVideoRequest owner) {
        this.owner = owner;
    }

    @Override public NativeVideoAd then(NativeVideoAd ad) {
        if (ad == null) {
            throw new IllegalStateException("No video ad in stock.");
        }
        return ad;
    }
}
