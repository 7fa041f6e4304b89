/*
 * Callbacks for the playback and fullscreen events of a MediaView in the lower-SDK native ad; each
 * passes back the view that raised the event, and volume changes also pass the new volume.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import com.facebook.ads.MediaView;

/**
 * MediaView events of FBLowerNativeAd.
 */
public interface FBLowerMediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);
}
