package net.nend.android.video.request;

import android.content.Context;

import net.nend.android.core.task.Continuation;
import net.nend.android.core.task.Task;
import net.nend.android.internal.response.video.NativeVideoAd;

/**
 * Remembers the id of each ad received, so that the next requests skip it, and waits until its
 * video is in the cache.
 */
class ResponseProcessor implements Continuation {

    final NativeVideoRequest owner;
    final Context context;

    ResponseProcessor(NativeVideoRequest owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override public Object then(Object result) {
        return then((NativeVideoAd) result);
    }

    public Task then(NativeVideoAd response) {
        if (response.id > 0) {
            owner.addAcquiredId(response.id);
        }
        return owner.videoCache.load(response, context);
    }
}
