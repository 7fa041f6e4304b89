/*
 * Posted to the UI thread when the view is visible enough. It restarts stopped playback and allows
 * later resumption.
 */
package ad.player;

class ShowControlsTask implements Runnable {

    final VisibilityCheckTask task;

    ShowControlsTask(VisibilityCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Acts only when a player exists, is idle and is not seeking, so running every second has
        // no effect during normal playback.
        if (task.videoView.videoPlayer == null || task.videoView.videoPlayer.isPlaying() || task.videoView.videoPlayer.isSeeking()) {
            return;
        }
        // The view's playing flag chooses the path: false goes through the public resume(), and
        // true goes through resumeInternal(false).
        if (!task.videoView.playing) {
            task.videoView.resume();
        } else {
            task.videoView.resumeInternal(false);
        }
        // Set after resuming so that a later seek completion may resume a native ad again.
        task.videoView.resumeAllowed = true;
    }
}
