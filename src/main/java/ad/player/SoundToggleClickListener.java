/*
 * Debounced click handler that toggles sound. It tells the player, then the adListener, then the
 * button, giving each the same new state.
 */
package ad.player;

import android.view.View;

class SoundToggleClickListener extends DebouncedClickListener {

    final AdPlayerView videoView;

    SoundToggleClickListener(AdPlayerView videoView) {
        this.videoView = videoView;
    }

    /**
     * Every negation reads the state before the toggle, because the button flips only in the last
     * step. For example, with the button muted, the player gets true, the listener gets true, and
     * the button then shows sound on. If setSoundOn ran first, the player and listener would get
     * the old value. With no player or listener, only the button changes.
     */
    @Override
    public void onSingleClick(View view) {
        if (videoView.videoPlayer != null) {
            videoView.videoPlayer.applyAudioEnabled(!videoView.soundButton.isSoundOn());
        }
        if (videoView.adListener != null) {
            videoView.adListener.onSoundChange(!videoView.soundButton.isSoundOn());
        }
        videoView.soundButton.setSoundOn(!videoView.soundButton.isSoundOn());
    }
}
