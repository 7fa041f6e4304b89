/*
 * Checks AdPlayerView's behaviour under Robolectric by recording each listener callback as a short
 * string and asserting on visibility, playback state and the recorded list. setUp registers a
 * temporary file as five seconds of media and builds a rewarded-ad config with an end card and a
 * skip button; a test may change that config before show or play builds the view. Time moves only
 * when a test calls idle, so each assertion is tied to a known play time, traced in the comments
 * of the tests.
 */
package ad.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdPlayerViewTest {

    private Activity activity;
    private FrameLayout root;
    /**
     * Filled by Recorder in callback order; play-time events are kept too, so a test comparing a
     * whole list filters them out.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Built fresh for each test; tests change it before calling show or play, which pass it to the
     * view's constructor.
     */
    private AdConfig config;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        // Maps a file descriptor back to the temp file's path, so a player opening the file by
        // descriptor finds the media info registered next.
        DataSource.setFileDescriptorTransform((fd, offset) -> video.getPath());
        // Five seconds of media with no preparation delay; the bytes written above only give the
        // file content.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        config = new AdConfig();
        config.setAdType(AdConfig.AdType.REWARD);
        config.setWidth(640);
        config.setHeight(360);
        config.setVideoFile(video);
        config.setEndCardUrl("https://endcard.invalid/");
        config.setSkipConfig(new MediaOptions(null, 1, 4, 2, true));
    }

    /**
     * Builds the view with the listener already set, attaches it and drains the main looper; it
     * does not start playback, so the HTML test calls start itself.
     */
    private AdPlayerView show() {
        AdPlayerView ad = new AdPlayerView(activity, config);
        ad.setAdViewListener(new Recorder());
        root.addView(ad);
        idle(0);
        return ad;
    }

    /**
     * Offers the texture by hand, as Robolectric never draws, then starts and runs half a second,
     * so every test using it begins at 500 ms of play.
     */
    private AdPlayerView play() {
        AdPlayerView ad = show();
        TextureView texture = (TextureView) ad.videoPlayer.getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 360);
        ad.start();
        idle(500);
        return ad;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first direct child of the given type whose text equals text, or null; a non-null
     * text casts the child to TextView, so text is only passed for TextView types.
     */
    private static <T extends View> T child(FrameLayout parent, Class<T> type, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        }
        return null;
    }

    /**
     * Sends a lone ACTION_DOWN at (1, 1), which the card tests expect to be reported as a click.
     */
    private static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Timings: play leaves 500 ms elapsed; 1000 more make 1500 ms with the skip button still
     * invisible, another 1000 make 2500 ms with it visible. Four more seconds run past the 5000 ms
     * media, so play time stops at 5000 and the end card replaces the video.
     */
    @Test
    public void videoShowsSkipButtonAtItsDelayAndEndsOnTheEndCard() {
        AdPlayerView ad = play();
        assertTrue(ad.videoPlayer.isPlaying());
        SkipButtonView skip = child(ad, SkipButtonView.class, null);
        idle(1000);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        idle(4000);
        // Play-time events are dropped so the order of start, prepared and finish can be compared
        // exactly.
        assertEquals(List.of("start", "prepared", "finish true"), events.stream().filter(e -> !e.startsWith("time")).toList());
        assertEquals(5000, ad.getPlayTime());
        assertEquals(View.VISIBLE, ad.endCard.getVisibility());
        assertEquals(View.INVISIBLE, ad.videoPlayer.getVisibility());
    }

    /**
     * After 500 ms from play and 2000 here the skip button is visible; clicking it stops the video
     * and shows the end card with no idle needed.
     */
    @Test
    public void skipGoesToTheEndCardWhoseButtonsReplayAndClose() {
        AdPlayerView ad = play();
        idle(2000);
        child(ad, SkipButtonView.class, null).performClick();
        assertFalse(ad.videoPlayer.isPlaying());
        assertEquals(View.VISIBLE, ad.endCard.getVisibility());

        // 600 ms of looper time lets the replayed video get going; the skip button is hidden
        // again, as at a fresh start.
        child(ad.endCard, TextView.class, "\u21BB").performClick();
        idle(600);
        assertTrue(events.contains("replay"));
        assertTrue(ad.videoPlayer.isPlaying());
        assertEquals(View.INVISIBLE, child(ad, SkipButtonView.class, null).getVisibility());

        child(ad.endCard, TextView.class, "\u2715").performClick();
        // The close reports false here, after a skip, and the view is detached from root.
        assertEquals("close false", events.get(events.size() - 1));
        assertNull(ad.getParent());
    }

    /**
     * The touch comes before the page-finished call, which fixes the order of the three recorded
     * events: click, load, then load error.
     */
    @Test
    public void endCardReportsLoadClickAndError() {
        AdPlayerView ad = play();
        idle(2000);
        child(ad, SkipButtonView.class, null).performClick();
        CardWebView card = child(ad.endCard, CardWebView.class, null);
        touch(card);
        shadowOf(card).getWebViewClient().onPageFinished(card, "https://endcard.invalid/");
        shadowOf(card).getWebViewClient().onReceivedError(card, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://endcard.invalid/");
        assertEquals(List.of("click END_CARD", "click END_CARD_LOAD", "failure END_CARD_LOAD_ERROR"), events.subList(events.size() - 3, events.size()));

        // A touch that reaches the card after destroy has dropped its listener is not reported.
        int reported = events.size();
        card.destroy();
        touch(card);
        assertEquals(reported, events.size());
    }

    /**
     * Enabled before play builds the view; one click leaves the sound on, so it starts off.
     */
    @Test
    public void soundButtonTogglesTheSound() {
        config.setSoundButtonEnabled(true);
        AdPlayerView ad = play();
        ad.soundButton.performClick();
        assertTrue(ad.soundButton.isSoundOn());
        assertTrue(ad.videoPlayer.isAudioEnabled());
        assertEquals("sound true", events.get(events.size() - 1));
    }

    /**
     * pause is expected to return true while playing; the play time is compared across two seconds
     * of looper time to show the clock stood still.
     */
    @Test
    public void pauseAndResumeTheVideo() {
        AdPlayerView ad = play();
        assertTrue(ad.pause());
        int time = ad.getPlayTime();
        idle(2000);
        assertEquals(time, ad.getPlayTime());
        ad.resumeFromPause();
        assertTrue(ad.videoPlayer.isPlaying());
        assertTrue(events.containsAll(List.of("pause", "resume")));
    }

    /**
     * For a native ad, hiding the view pauses playback and showing it resumes it; each change is
     * only seen after pollVisibility lets the check run.
     */
    @Test
    public void nativeAdPausesWhileHiddenAndResumesWhenShown() {
        config.setAdType(AdConfig.AdType.NATIVE_AD);
        AdPlayerView ad = play();
        ad.setVisibility(View.INVISIBLE);
        pollVisibility(ad);
        assertFalse(ad.videoPlayer.isPlaying());
        ad.setVisibility(View.VISIBLE);
        pollVisibility(ad);
        assertTrue(ad.videoPlayer.isPlaying());
        assertTrue(events.containsAll(List.of("pause", "resume")));
    }

    /**
     * Runs a second on the main looper, then the tasks queued on ad.handler's looper, then the
     * main looper again for anything posted back from there.
     */
    private static void pollVisibility(AdPlayerView ad) {
        idle(1000);
        shadowOf(ad.handler.getLooper()).idle();
        idle(0);
    }

    /**
     * The icon bitmap is a blank 8 by 8 image whose pixels play no part; the card's close button
     * hides it with GONE and the video resumes.
     */
    @Test
    public void privacyIconOpensItsCardAndItsCloseButtonResumes() {
        config.setPrivacyIcon(new PrivacyInfo("https://privacy.invalid/", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0));
        AdPlayerView ad = play();
        child(ad, CornerIconView.class, null).performClick();
        assertEquals(View.VISIBLE, ad.privacyCard.getVisibility());
        assertEquals("https://privacy.invalid/", shadowOf(child(ad.privacyCard, CardWebView.class, null)).getLastLoadedUrl());
        assertFalse(ad.videoPlayer.isPlaying());

        child(ad.privacyCard, TextView.class, "\u2715").performClick();
        assertEquals(View.GONE, ad.privacyCard.getVisibility());
        assertTrue(ad.videoPlayer.isPlaying());
        assertTrue(events.containsAll(List.of("pause", "resume")));
    }

    /**
     * play leaves 500 ms elapsed, when the countdown is still invisible; after 1000 more, at 1500
     * ms, it shows, and the 400 ms wait brings play to 1900 ms before the click.
     */
    @Test
    public void countdownOpensTheClickableCardAfterItsDelay() {
        config.setClickableCard(new ClickableCardConfig("https://card.invalid/", "More", 1, 1));
        AdPlayerView ad = play();
        CountdownView countdown = child(ad, CountdownView.class, null);
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        idle(400);
        countdown.performClick();
        assertEquals(View.VISIBLE, ad.clickableCard.getVisibility());
        assertTrue(events.contains("click CLICKABLE_EVENT"));
        assertFalse(ad.videoPlayer.isPlaying());

        child(ad.clickableCard, TextView.class, "\u2715").performClick();
        assertTrue(ad.videoPlayer.isPlaying());
    }

    /**
     * Running time: after 1 s the label reads 2, the skip offset 3 minus 1, and close is hidden.
     * Five paused seconds leave it hidden, so paused time does not count. Two running seconds
     * after resume make 3 s and show close; one more reaches the complete offset of 4 s and
     * reports finish true exactly once.
     */
    @Test
    public void playableCountsDownToItsCloseButtonAndPausesWithTheAd() {
        config.setContentType(AdConfig.ContentType.HTML);
        config.setEndCard(new CardContent("<p>100% #1</p>", 640, 360, true, AdConfig.EndCardKind.HTML));
        config.setSkipOffset(3);
        config.setCompleteOffset(4);
        config.setEndCardUrl(null);
        AdPlayerView ad = show();
        // Starts without offering a texture, unlike play.
        ad.start();
        HtmlPlayerView htmlPlayer = child(ad, HtmlPlayerView.class, null);
        assertEquals("<p>100% #1</p>", shadowOf(htmlPlayer.playableView).getLastLoadDataWithBaseURL().data);
        // Robolectric's WebView loads nothing, so the page-finished callback is invoked by hand.
        shadowOf(htmlPlayer.playableView).getWebViewClient().onPageFinished(htmlPlayer.playableView, null);
        TextView close = child(htmlPlayer, TextView.class, "\u2715");
        idle(1000);
        assertEquals("2", htmlPlayer.countdownLabel.getText().toString());
        assertEquals(View.INVISIBLE, close.getVisibility());

        ad.pause();
        idle(5000);
        assertTrue(shadowOf(htmlPlayer.playableView).wasOnPauseCalled());
        assertEquals(View.INVISIBLE, close.getVisibility());
        ad.resumeFromPause();
        idle(2000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(events.contains("finish true"));
        idle(1000);
        assertEquals(1, events.stream().filter("finish true"::equals).count());

        close.performClick();
        assertTrue(events.contains("close true"));
    }

    /**
     * An inner class so it can append to the test's events list; play-time events keep only
     * elapsed, and failures drop their message.
     */
    class Recorder implements AdEventListener {
        public void onPrepared() { events.add("prepared"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onStart() { events.add("start"); }
        public void onFailure(AdPlayerView.AdError error, String message) { events.add("failure " + error); }
        public void onFinish(boolean playable) { events.add("finish " + playable); }
        public void onSkip() { events.add("skip"); }
        public void onClose(boolean finished) { events.add("close " + finished); }
        public void onClicked(AdPlayerView.AdEvent event) { events.add("click " + event); }
        public void onReplay() { events.add("replay"); }
        public void onChangedPlayTime(int duration, int elapsed) { events.add("time " + elapsed); }
        public void onSoundChange(boolean soundOn) { events.add("sound " + soundOn); }
    }
}
