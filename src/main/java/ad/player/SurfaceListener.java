/*
 * Ties the video player to the TextureView surface: an available surface is stored on the view
 * before preparation, and a destroyed one releases the player.
 */
package ad.player;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The player is prepared once the texture is available and released with it.
 */
class SurfaceListener implements TextureView.SurfaceTextureListener {

    final VideoPlayerView view;

    SurfaceListener(VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        view.surfaceTexture = surface;
        view.prepareMediaPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture, so it must not be drawn
        // to afterwards.
        view.releasePlayer();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
