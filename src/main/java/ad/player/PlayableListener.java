/*
 * Bridges HTML playable callbacks to AdPlayerView. It keeps viewStatus in step and forwards start,
 * finish, click and countdown events to the adListener. Close requests go to finishOrShowEndCard.
 */
package ad.player;

class PlayableListener implements HtmlPlayerView.PlaybackListener {

    final AdPlayerView videoView;

    PlayableListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * The status guard makes repeated start callbacks report onStart once. The status changes only
     * when an adListener exists, so with no listener a later start is not blocked.
     */
    @Override
    public void onStarted() {
        if (AdPlayerView.ViewStatus.PLAYBACK == videoView.viewStatus) return;
        if (videoView.adListener != null) {
            videoView.setViewStatus(AdPlayerView.ViewStatus.PLAYBACK);
            videoView.adListener.onStart();
        }
    }

    /**
     * Same once-only guard for completion, using FINISH. onFinish is always given true here.
     */
    @Override
    public void onCompleted() {
        if (AdPlayerView.ViewStatus.FINISH == videoView.viewStatus) return;
        if (videoView.adListener != null) {
            videoView.setViewStatus(AdPlayerView.ViewStatus.FINISH);
            videoView.adListener.onFinish(true);
        }
    }

    @Override
    public void onCloseClicked() {
        videoView.finishOrShowEndCard();
    }

    @Override
    public void onClicked() {
        if (videoView.adListener != null) {
            videoView.adListener.onClicked(AdPlayerView.AdEvent.PLAYABLE);
        }
    }

    /**
     * The countdown is forwarded as play-time changes, so the adListener sees the same callback as
     * for video playback.
     */
    @Override
    public void onCountdownTick(int duration, int elapsed) {
        if (videoView.adListener != null) {
            videoView.adListener.onChangedPlayTime(duration, elapsed);
        }
    }
}
