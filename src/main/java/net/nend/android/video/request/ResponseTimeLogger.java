/*
 * Continuation that logs how long a video API call took, then loads the response's video through
 * the owner's cache and returns that load task so the chain waits on it.
 */
package net.nend.android.video.request;

import android.content.Context;

import net.nend.android.core.task.Continuation;
import net.nend.android.core.task.Task;
import net.nend.android.core.util.EventTracker;
import net.nend.android.internal.response.video.VideoResponse;

class ResponseTimeLogger implements Continuation {

    final VideoApiClient owner;
    final Context context;

    ResponseTimeLogger(VideoApiClient owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override public Object then(Object result) {
        // Casts the untyped result, so any value that is not a VideoResponse throws
        // ClassCastException here.
        return then((VideoResponse) result);
    }

    public Task then(VideoResponse response) {
        // A start time of 1000 and a current time of 1250 logs 250 ms.
        EventTracker.track("ApiResponseTimeEvent", System.currentTimeMillis() - owner.requestStartTime);
        return owner.videoCache.load(response, context);
    }
}
