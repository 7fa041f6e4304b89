package ad.player;

/**
 * Restarts the progress timer from the player's current position once playback has started.
 */
class ProgressRunnable implements Runnable {

    final VideoPlayerView view;

    ProgressRunnable(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.progressTimer != null) {
            view.progressTimer.start(view.getCurrentPosition());
        }
    }
}
