/*
 * Debounced click handler for the video surface. It reports a display click and may open the
 * clickable card, but only while the video is playing.
 */
package ad.player;

import android.view.View;

class DisplayClickListener extends DebouncedClickListener {

    final AdPlayerView videoView;

    DisplayClickListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }
    /**
     * Clicks while paused or stopped are ignored. When the config has a clickable card marked
     * full-screen, the click also opens it through handleClickableEvent.
     */
    @Override
    public void onSingleClick(View v) {
        if (videoView.videoPlayer.isPlaying()) {
            videoView.triggerEvent(AdPlayerView.AdEvent.MOVIE_DISPLAY);
            if (videoView.adConfig.getClickableCard() != null && videoView.adConfig.getClickableCard().isFullScreen()) {
                videoView.handleClickableEvent();
            }
        }
    }
}
