/*
 * Posted to the UI thread when the view is not visible enough. It pauses active playback and
 * blocks resumption.
 */
package ad.player;

class HideControlsTask implements Runnable {
    final VisibilityCheckTask task;

    HideControlsTask(VisibilityCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Acts only when a player exists, is playing and is not seeking, so a repeated check does
        // not pause twice or interrupt a seek.
        if (task.videoView.videoPlayer == null || !task.videoView.videoPlayer.isPlaying() || task.videoView.videoPlayer.isSeeking()) {
            return;
        }
        task.videoView.pauseInternal(false);
        // Cleared so that VideoPlayerListener.onSeekComplete does not resume a native ad while it
        // is hidden.
        task.videoView.resumeAllowed = false;
    }
}
