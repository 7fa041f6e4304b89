/*
 * Receives callbacks for the clickable card and turns them into actions on the owning
 * AdPlayerView. Closing returns to the video player, loads become CLICKABLE_CARD events, and
 * errors become failures on the view's adListener. Replay has no effect for this card.
 */
package ad.player;

import ads.util.CommonUtil;

class ClickableCardListener implements CardController.CardListener {

    final AdPlayerView videoView;

    ClickableCardListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCardClosed() {
        videoView.showVideoPlayer();
    }

    @Override
    public void onReplay() {
    }

    /**
     * CLICKABLE_CARD_LOAD is raised only when a source is given and the card reports itself
     * loaded. A null source or an unloaded card raises the plain CLICKABLE_CARD event instead.
     */
    @Override
    public void onCardLoaded(String source) {
        if (source != null && videoView.clickableCard.isLoaded()) {
            videoView.triggerEvent(AdPlayerView.AdEvent.CLICKABLE_CARD_LOAD);
        } else {
            videoView.triggerEvent(AdPlayerView.AdEvent.CLICKABLE_CARD);
        }
    }

    /**
     * noRetry suppresses the failure report entirely. Otherwise the network state picks the error
     * code: connected gives LOAD_ERROR, and offline gives INVALID_URL.
     */
    @Override
    public void onCardError(String source, boolean noRetry) {
        if (videoView.adListener == null || noRetry) {
            return;
        }

        if (CommonUtil.isNetworkConnected(videoView.context)) {
            videoView.adListener.onFailure(AdPlayerView.AdError.CLICKABLE_CARD_LOAD_ERROR, source);
        } else {
            videoView.adListener.onFailure(AdPlayerView.AdError.CLICKABLE_CARD_INVALID_URL, source);
        }
    }
}
