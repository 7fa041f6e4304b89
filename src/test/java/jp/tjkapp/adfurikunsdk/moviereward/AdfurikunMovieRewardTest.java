package jp.tjkapp.adfurikunsdk.moviereward;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdfurikunMovieRewardTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdfurikunMovieReward reward;

    private class Recorder implements AdfurikunMovieRewardListener {
        public void onPrepareSuccess() {
            events.add("prepared");
        }

        public void onPrepareFailure(AdfurikunMovieError error) {
            events.add("prepare failure");
        }

        public void onStartPlaying(MovieRewardData data) {
            events.add("start " + data.getAdnetworkKey() + " " + data.getAdnetworkName());
        }

        public void onFinishedPlaying(MovieRewardData data) {
            events.add("finished");
        }

        public void onFailedPlaying(MovieRewardData data) {
            events.add("failed");
        }

        public void onAdClose(MovieRewardData data) {
            events.add("close");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reward = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoRunsThroughTheWorkerToTheListener() {
        reward.setAdfurikunMovieRewardListener(new Recorder());
        assertFalse(reward.isPrepared());
        reward.load();
        idle();
        assertTrue(reward.isPrepared());

        reward.play();
        idle();

        // After the close the next video is prepared
        assertEquals(asList("prepared", "start 6019 AdMob", "finished", "close", "prepared"), events);
        assertTrue(reward.isPrepared());
    }

    @Test
    public void closeAfterFailedPlayReachesTheListenerRemovedOnFailure() {
        reward.setAdfurikunMovieRewardListener(new Recorder() {
            @Override
            public void onFailedPlaying(MovieRewardData data) {
                super.onFailedPlaying(data);
                // as AdManager does on a failed play
                reward.setAdfurikunMovieRewardListener(null);
            }
        });
        reward.load();
        idle();
        assertTrue(reward.isPrepared());

        reward.play();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the video is left before its end: no reward
        activity.finish();
        idle();

        // Nothing after the close: the listener was removed
        assertEquals(asList("prepared", "start 6019 AdMob", "failed", "close"), events);
    }
}
