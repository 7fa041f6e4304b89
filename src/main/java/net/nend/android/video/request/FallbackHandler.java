package net.nend.android.video.request;

import net.nend.android.core.task.Task;
import net.nend.android.core.util.Logger;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * Tells in the log whether the fallback ad is needed. A failed request loads no fallback.
 */
class FallbackHandler implements Task.Callback<NativeVideoAd> {

    final NativeVideoRequest owner;

    FallbackHandler(NativeVideoRequest owner) {
        this.owner = owner;
    }

    @Override public void onSuccess(NativeVideoAd ad) {
        if (ad == null) {
            Logger.info("No video ad in stock. Loading the fallback ad.");
        }
    }

    @Override public void onFailure(Exception e) {
        Logger.info("Native video ad request failed: " + e);
    }
}
