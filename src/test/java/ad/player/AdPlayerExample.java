/*
 * Runs one rewarded video ad from start to close under Robolectric and prints what happens, as a
 * walkthrough rather than a set of assertions. A temporary file is registered with Robolectric's
 * MediaPlayer as ten seconds of media, an AdConfig describes the ad, and an AdPlayerView built
 * from it is added to an activity's layout. The main looper's clock moves only when idle is called
 * between user actions, so each print shows the state after a known amount of play time.
 * PrintingListener writes each callback as it arrives, interleaved with those prints.
 */
package ad.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An activity shows an AdPlayerView for a local video with an end card, a skip button and a sound
 * button; the video plays, the sound is turned on, the ad is skipped, the end card loads and is
 * tapped, then closed. Every listener event is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the player is a library; the game's application stays out
public class AdPlayerExample {

    @Test
    public void playSkipAndTapEndCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File video = File.createTempFile("video", ".mp4");
        // The bytes only give the file some content; playback length comes from the media info
        // registered below.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Robolectric's MediaPlayer plays the local file as 10 s of media
        DataSource.setFileDescriptorTransform((fd, offset) -> video.getPath());
        // MediaInfo takes the duration, 10000 ms, and a preparation delay, 0, so prepare completes
        // as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));

        AdConfig config = new AdConfig();
        config.setAdType(AdConfig.AdType.REWARD);
        config.setWidth(640);
        config.setHeight(360);
        config.setVideoFile(video);
        config.setEndCardUrl("https://endcard.invalid/card.html");
        config.setSkipConfig(new MediaOptions(null, 1, 4, 2, true)); // skip button top-right after 2 s
        config.setSoundButtonEnabled(true);

        // The listener is set before the view is attached, so any event raised while attaching is
        // printed too.
        AdPlayerView ad = new AdPlayerView(activity, config);
        ad.setAdViewListener(new PrintingListener());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(ad);
        // Runs tasks already posted to the main looper without moving its clock.
        idle(0);

        // the texture becomes available as it would on a drawn screen
        TextureView texture = (TextureView) ad.videoPlayer.getChildAt(0);
        // Robolectric draws nothing, so the texture is handed a surface and its listener is called
        // by hand with the configured 640 by 360 size.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        ad.start();
        // One second of looper time passes, so the first print reflects a second of play.
        idle(1000);
        System.out.println("playing: " + ad.videoPlayer.isPlaying());

        System.out.println("tap the sound button");
        ad.soundButton.performClick();
        // Two more seconds bring play to about three seconds, past the two-second skip delay, so
        // the next print should show the skip button as visible.
        idle(2000);

        // find returns null if no child has this type, which would make the next line throw.
        SkipButtonView skip = find(ad, SkipButtonView.class);
        System.out.println("skip button shown: " + (skip.getVisibility() == View.VISIBLE) + ", play time " + ad.getPlayTime() + " ms");
        System.out.println("tap skip");
        skip.performClick();
        // Runs the work the skip click posted, so the end card's visibility is current when
        // printed.
        idle(0);
        System.out.println("end card shown: " + (ad.endCard.getVisibility() == View.VISIBLE));

        CardWebView card = find(ad.endCard, CardWebView.class);
        System.out.println("end card page: " + shadowOf(card).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand
        // with the URL the card last loaded.
        shadowOf(card).getWebViewClient().onPageFinished(card, shadowOf(card).getLastLoadedUrl());
        System.out.println("tap the end card");
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (10, 10) is sent, with no matching ACTION_UP.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        System.out.println("tap the end card's close button");
        // The close button is found by its label among the end card's direct children, and each
        // match is clicked.
        for (int i = 0; i < ad.endCard.getChildCount(); i++) {
            View child = ad.endCard.getChildAt(i);
            if (child instanceof TextView && "\u2715".contentEquals(((TextView) child).getText())) child.performClick();
        }
        // Shows whether closing detached the view from its parent layout.
        System.out.println("ad still on screen: " + (ad.getParent() != null));
        ad.release();
        surface.release();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; 0 runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first direct child of the given type, or null; deeper descendants are not
     * searched.
     */
    private static <T extends View> T find(FrameLayout parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) return type.cast(parent.getChildAt(i));
        }
        return null;
    }

    /**
     * Each callback prints one indented line with its arguments, so the output shows events in the
     * order they fire.
     */
    static class PrintingListener implements AdEventListener {
        public void onPrepared() { System.out.println("  event: prepared"); }
        public void onPause() { System.out.println("  event: pause"); }
        public void onResume() { System.out.println("  event: resume"); }
        public void onStart() { System.out.println("  event: start"); }
        public void onFailure(AdPlayerView.AdError error, String message) { System.out.println("  event: failure " + error + " " + message); }
        public void onFinish(boolean playable) { System.out.println("  event: finish " + playable); }
        public void onSkip() { System.out.println("  event: skip"); }
        public void onClose(boolean finished) { System.out.println("  event: close, finished " + finished); }
        public void onClicked(AdPlayerView.AdEvent event) { System.out.println("  event: clicked " + event); }
        public void onReplay() { System.out.println("  event: replay"); }
        public void onChangedPlayTime(int duration, int elapsed) { System.out.println("  event: changed play time (" + duration + ", " + elapsed + ")"); }
        public void onSoundChange(boolean soundOn) { System.out.println("  event: sound on " + soundOn); }
    }
}
