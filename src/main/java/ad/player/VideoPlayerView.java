/*
 * Plays an ad video from a URI or a local file onto a TextureView sized to the config bounds, and
 * passes player events to a PlaybackListener. play() first runs prepareMediaPlayer, which needs an
 * available texture and prepares asynchronously. onPrepared then sets the progress timer's
 * duration and seeks to startPosition. Later play() or start() calls begin playback and restart
 * the progress timer. The seeking flag is set by seekTo and cleared by onSeekComplete or start.
 * release() tears everything down, and the view is not reusable after it.
 */
package ad.player;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import ads.util.CommonUtil;
import ads.util.HandlerUtils;
import app.log.Logger;

import java.io.FileInputStream;

class VideoPlayerView extends FrameLayout
    implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener {

  /**
   * Tick interval given to CountdownTimer, and the delay before progressRunnable is posted after a
   * start.
   */
  private static final int TIMER_INTERVAL_MS = 500;
  private static final int TIMER_INITIAL_DELAY_MS = 300;

  private Context context;
  private AdConfig config;
  private TextureView textureView;
  private Surface surface;

  private MediaPlayer mediaPlayer;
  private Handler handler;
  CountdownTimer progressTimer;

  private boolean seeking = false;
  private boolean audioEnabled = true;
  /**
   * Offset in milliseconds that onPrepared seeks to; 0 plays from the beginning.
   */
  private int startPosition = 0;

  PlaybackListener listener;
  /**
   * Texture that each new Surface is built from in prepareMediaPlayer.
   */
  SurfaceTexture surfaceTexture;

  protected VideoPlayerView(Context context, AdConfig config) {
    super(context);

    this.context = context;
    this.config = config;

    initView();
  }

  private void initView() {
    setLayoutParams(new LayoutParams(config.getWidth(), config.getHeight(), Gravity.CENTER));
    initTimer();

    textureView = new TextureView(context);
    // The TextureView receives the very same params object as this view, so both share one size.
    textureView.setLayoutParams(getLayoutParams());
    textureView.setSurfaceTextureListener(surfaceListener);

    addView(textureView);
  }

  private void initTimer() {
    handler = new Handler(context.getMainLooper());
    progressTimer = new CountdownTimer(TIMER_INTERVAL_MS);
    progressTimer.setCallback(new TimerCallback(this));
  }

  /**
   * Posts progressRunnable 300 ms later on the main-looper handler and stops the timer right away.
   * Once release() has nulled the timer, this does nothing.
   */
  private void restartProgressTimer() {
    if (progressTimer != null) {
      HandlerUtils.postDelayed(handler, progressRunnable, TIMER_INITIAL_DELAY_MS);
      progressTimer.stop();
    }
  }

  private boolean isTextureReady() {
    return textureView != null && textureView.isAvailable();
  }

  final void prepareMediaPlayer() {
    // Without an available texture it returns silently, and play() leaves no player behind.
    if (!isTextureReady()) return;

    textureView.setVisibility(VISIBLE);
    FileInputStream fis = null;
    try {
      // The old surface is released before a new one replaces it, so only one is held.
      if (surface != null) surface.release();
      surface = new Surface(surfaceTexture);

      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
      } else {
        // reset() returns the reused player to the idle state so a new data source can be set, and
        // the listeners stay attached.
        mediaPlayer.reset();
      }

      // Native ad formats always start muted
      if (AdConfig.AdType.NATIVE_AD == config.getAdType()
          || AdConfig.AdType.NATIVE_AD_FLEX == config.getAdType()) {
        // This runs on every prepare, so a native ad is muted again even after
        // setAudioEnabled(true).
        audioEnabled = false;
      }
      applyAudioEnabled(audioEnabled);

      // Non-blank HTML content is treated as the video URI; otherwise the local file is read
      // through its descriptor.
      if (CommonUtil.isNotBlank(config.getHtmlContent())) {
        Uri videoUri = Uri.parse(config.getHtmlContent());
        mediaPlayer.setDataSource(context, videoUri);
      } else {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        fis = new FileInputStream(config.getVideoFile());
        mediaPlayer.setDataSource(fis.getFD());
      }

      mediaPlayer.setSurface(surface);
      // Preparation finishes in onPrepared. Any exception before this point is reported through
      // onError.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      if (listener != null) listener.onError();
    } finally {
      // fis is still null on the URI path; on the file path the stream is closed after success or
      // failure.
      CommonUtil.closeQuietly(fis);
    }
  }

  /**
   * After this, mediaPlayer is null, so the next play() prepares from scratch.
   */
  final void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
    }
    if (surface != null) {
      surface.release();
      surface = null;
    }
  }

  public boolean isPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  /**
   * Refits the view to the config bounds using the video's own dimensions, keeps it centred and
   * gives the texture the same params.
   */
  public void resizeToVideo() {
    if (mediaPlayer != null && textureView != null) {
      Point videoSize =
          AdUtils.fitSize(
              config.getWidth(),
              config.getHeight(),
              mediaPlayer.getVideoWidth(),
              mediaPlayer.getVideoHeight());
      setLayoutParams(new LayoutParams(videoSize.x, videoSize.y, Gravity.CENTER));
      textureView.setLayoutParams(getLayoutParams());
    }
  }

  /**
   * Does the same computation as resizeToVideo.
   */
  public void refreshVideoSize() {
    if (mediaPlayer != null && textureView != null) {
      Point videoSize =
          AdUtils.fitSize(
              config.getWidth(),
              config.getHeight(),
              mediaPlayer.getVideoWidth(),
              mediaPlayer.getVideoHeight());
      setLayoutParams(new LayoutParams(videoSize.x, videoSize.y, Gravity.CENTER));
      textureView.setLayoutParams(getLayoutParams());
    }
  }

  public boolean isSeeking() {
    return seeking;
  }

  public int getCurrentPosition() {
    return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
  }

  public int getElapsed() {
    return progressTimer != null ? progressTimer.getElapsed() : 0;
  }

  public boolean isAudioEnabled() {
    return audioEnabled;
  }

  /**
   * Nulling textureView first makes isTextureReady false, so a later prepareMediaPlayer is a
   * no-op. Pending progressRunnable posts are removed before the handler is dropped.
   */
  protected void release() {
    if (textureView != null) {
      textureView.destroyDrawingCache();
      textureView = null;
    }

    releasePlayer();
    HandlerUtils.removeCallbacks(handler, progressRunnable);

    if (progressTimer != null) {
      progressTimer.release();
      progressTimer = null;
    }

    removeAllViews();
    handler = null;
    surfaceTexture = null;
    listener = null;
    config = null;
    context = null;
  }

  // region MediaPlayer Callbacks

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (listener != null) listener.onCompletion();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    String msg;
    switch (what) {
      case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
        msg = "Media service died unexpectedly";
        break;
      case MediaPlayer.MEDIA_ERROR_UNKNOWN:
        msg = "Broadcast finished";
        break;
      default:
        msg = "Unknown media error : " + what;
        break;
    }

    Logger.log(msg);
    if (listener != null) listener.onError();

    return true;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    if (listener != null) listener.onPrepared();
    progressTimer.setDuration(mediaPlayer.getDuration());
    seekTo(startPosition);
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {
    setSeeking(false);
    if (listener != null) listener.onSeekComplete();
  }

  // endregion

  // region Controls

  public void restart() {
    setVisibility(VISIBLE);
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      if (progressTimer != null) progressTimer.resume();
      seekTo(0);
    }
  }

  public void play() {
    if (mediaPlayer != null) start();
    else prepareMediaPlayer();
  }

  /**
   * Returns true only if playback was actually paused.
   */
  public boolean pause() {
    if (isPlaying()) {
      mediaPlayer.pause();
      if (progressTimer != null) progressTimer.pause();
      return true;
    }
    return false;
  }

  public void start() {
    setVisibility(VISIBLE);
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
      restartProgressTimer();
      setSeeking(false);
    }
  }

  /**
   * Only stores the flag; the volume changes at the next applyAudioEnabled or prepare.
   */
  public void setAudioEnabled(boolean enabled) {
    audioEnabled = enabled;
  }

  public void setSeeking(boolean seeking) {
    this.seeking = seeking;
  }

  private void seekTo(int pos) {
    if (mediaPlayer != null) {
      mediaPlayer.seekTo(pos);
      setSeeking(true);
    }
  }

  /**
   * With no player, even the flag is left unchanged. Enabled audio uses half volume on both
   * channels.
   */
  public void applyAudioEnabled(boolean enabled) {
    if (mediaPlayer != null) {
      audioEnabled = enabled;
      if (audioEnabled) mediaPlayer.setVolume(0.5f, 0.5f);
      else mediaPlayer.setVolume(0f, 0f);
    }
  }

  public void setStartPosition(int startPosition) {
    this.startPosition = startPosition;
  }

  // endregion

  private Runnable progressRunnable =
      new ProgressRunnable(this);

  /**
   * Field initializers run before the constructor body, so this listener already exists when
   * initView attaches it.
   */
  private TextureView.SurfaceTextureListener surfaceListener =
      new SurfaceListener(this);

  protected void setPlaybackListener(PlaybackListener listener) {
    this.listener = listener;
  }

  protected interface PlaybackListener {
    void onPrepared();

    void onSeekComplete();

    void onCompletion();

    void onPlayTimeChanged(int duration, int elapsed);

    void onProgress(int progress);

    void onError();
  }
}
