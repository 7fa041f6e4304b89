/*
 * Bridges VideoPlayerView callbacks to AdPlayerView. It forwards readiness and errors, resumes
 * after seeks, finishes once on completion, and drives the skip button, privacy icon and countdown
 * from the elapsed time.
 */
package ad.player;

class VideoPlayerListener implements VideoPlayerView.PlaybackListener {

    final AdPlayerView videoView;

    VideoPlayerListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * contentReady is set after the adListener is told, so it is also set when no listener exists.
     */
    @Override
    public void onPrepared() {
        if (videoView.adListener != null) {
            videoView.adListener.onPrepared();
        }
        videoView.contentReady = true;
    }

    /**
     * A non-native ad always resumes after a seek. A native ad resumes only while resumeAllowed is
     * true, which HideControlsTask clears and ShowControlsTask sets.
     */
    @Override
    public void onSeekComplete() {
        if (!videoView.isNativeAd() || videoView.resumeAllowed) {
            videoView.resume();
        }
    }

    /**
     * The status check makes finish run once even if completion is reported again.
     */
    @Override
    public void onCompletion() {
        if (AdPlayerView.ViewStatus.FINISH == videoView.viewStatus) return;
        videoView.finish();
    }

    @Override
    public void onError() {
        videoView.notifyFailure(AdPlayerView.AdError.MOVIE_PLAYER_ERROR, null);
    }

    /**
     * Each tick updates the on-screen controls from the elapsed time before the listener is told.
     * The updates do not depend on a listener being present.
     */
    @Override
    public void onPlayTimeChanged(int duration, int elapsed) {
        videoView.showSkipButtonAt(elapsed);
        videoView.showPrivacyIconAt(elapsed);
        videoView.showCountdownAt(elapsed);
        if (videoView.adListener != null) {
            videoView.adListener.onChangedPlayTime(duration, elapsed);
        }
    }

    @Override
    public void onProgress(int timeInSeconds) {
    }
}
