/*
 * Receives callbacks for the end card and turns them into actions on the owning AdPlayerView.
 * Closing closes the view, replay restarts playback, loads become END_CARD events, and errors
 * become failures on the view's adListener.
 */
package ad.player;

import ads.util.CommonUtil;

class EndCardListener implements CardController.CardListener {

    final AdPlayerView videoView;

    EndCardListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCardClosed() {
        videoView.close();
    }

    @Override
    public void onReplay() {
        videoView.replay();
    }

    /**
     * END_CARD_LOAD is raised only for a non-null source with the end card loaded. Otherwise the
     * plain END_CARD event is raised.
     */
    @Override
    public void onCardLoaded(String source) {
        if (source != null && videoView.endCard.isLoaded()) {
            videoView.triggerEvent(AdPlayerView.AdEvent.END_CARD_LOAD);
        } else {
            videoView.triggerEvent(AdPlayerView.AdEvent.END_CARD);
        }
    }

    /**
     * Nothing is reported when there is no adListener or noRetry is true. A connected device gets
     * END_CARD_LOAD_ERROR, and an offline one gets END_CARD_INVALID_URL.
     */
    @Override
    public void onCardError(String source, boolean noRetry) {
        if (videoView.adListener == null || noRetry) {
            return;
        }

        if (CommonUtil.isNetworkConnected(videoView.context)) {
            videoView.adListener.onFailure(AdPlayerView.AdError.END_CARD_LOAD_ERROR, source);
        } else {
            videoView.adListener.onFailure(AdPlayerView.AdError.END_CARD_INVALID_URL, source);
        }
    }
}
