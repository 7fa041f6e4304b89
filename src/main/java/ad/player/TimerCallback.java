package ad.player;

/**
 * Reports each tick of the progress timer to the player's listener.
 */
class TimerCallback implements CountdownTimer.TickCallback {

    final VideoPlayerView view;

    TimerCallback(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onTick(int total, int position) {
        if (view.listener != null) {
            view.listener.onPlayTimeChanged(total, position);
            view.listener.onProgress(position);
        }
    }
}
