/*
 * Polls once a second whether the ad view is visible enough. From the background it posts
 * ShowControlsTask or HideControlsTask to the UI thread and then reschedules the view's
 * visibilityCheck runnable.
 */
package ad.player;

import ads.util.HandlerUtils;
import android.app.Activity;

class VisibilityCheckTask implements Runnable {

    final AdPlayerView videoView;

    VisibilityCheckTask(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * Runs only when the context is an Activity, the view is attached and a player exists. If any
     * of these fails, nothing is posted and this run schedules no further check.
     */
    @Override
    public void run() {
        if (videoView.context != null && videoView.context instanceof Activity && videoView.getParent() != null && videoView.videoPlayer != null) {
            Activity activity = (Activity) videoView.context;

            if (videoView.isVisibleEnough()) {
                HandlerUtils.runOnUiThread(activity, new ShowControlsTask(this));
            } else {
                HandlerUtils.runOnUiThread(activity, new HideControlsTask(this));
            }

            // Posts the view's own visibilityCheck runnable, which need not be this instance, on
            // the view's handler after 1000 ms.
            HandlerUtils.postDelayed(videoView.handler, videoView.visibilityCheck, 1000L);
        }
    }
}
