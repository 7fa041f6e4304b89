/*
 * Debounced click handler for the skip button. It calls AdPlayerView.skip once per click spaced at
 * least 300 ms apart.
 */
package ad.player;

import android.view.View;

class SkipClickListener extends DebouncedClickListener {
    final AdPlayerView videoView;

    SkipClickListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSingleClick(View v) {
        videoView.skip();
    }
}
