/*
 * Debounced click handler for the privacy icon. A single click opens the privacy card.
 */
package ad.player;

import android.view.View;

class PrivacyIconClickListener extends DebouncedClickListener {

    final AdPlayerView videoView;

    PrivacyIconClickListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * Clicks within 300 ms of the last one are ignored through the base class's empty
     * onDoubleClick.
     */
    @Override
    public void onSingleClick(View v) {
        videoView.showPrivacyCard();
    }
}
