/*
 * Bridges a Task.Callback, such as the one FallbackLoader takes, to a TaskCompletionSource, so
 * that the fallback ad load can be returned as a Task. Success sets the ad as the result and
 * failure sets the exception.
 */
package net.nend.android.video.request;

import net.nend.android.core.task.Task;
import net.nend.android.core.task.TaskCompletionSource;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * Completes the fallback task with the loaded ad or the error.
 */
class FallbackLoadListener implements Task.Callback<NativeVideoAd> {

    final NativeVideoRequest owner;
    final TaskCompletionSource<NativeVideoAd> source;

    FallbackLoadListener(NativeVideoRequest owner, TaskCompletionSource<NativeVideoAd> source) {
        this.owner = owner;
        this.source = source;
    }

    /**
     * Only the first completion of the source counts; later calls are ignored.
     */
    @Override public void onSuccess(NativeVideoAd ad) {
        source.setResult(ad);
    }

    @Override public void onFailure(Exception e) {
        source.setException(e);
    }
}
