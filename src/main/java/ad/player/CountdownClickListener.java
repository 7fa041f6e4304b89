/*
 * Debounced click handler for the countdown view. Each single click passes to
 * AdPlayerView.handleClickableEvent.
 */
package ad.player;

import android.view.View;

class CountdownClickListener extends DebouncedClickListener {
    final AdPlayerView videoView;

    CountdownClickListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * Clicks within 300 ms of the previous one go to the no-op onDoubleClick instead.
     */
    @Override
    public void onSingleClick(View v) {
        videoView.handleClickableEvent();
    }
}
