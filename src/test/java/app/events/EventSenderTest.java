/*
 * Tests EventSender's queued delivery against a local EventCollectionServer: placeholder filling,
 * order, retries and their limit, spacing of identical events, immediate sends, and persistence of
 * the queue and retry count across a restart. Each test begins with restart, which clears the
 * singletons by reflection and calls init, so no state carries over between tests; tearDown stops
 * the sender's thread and the server. await polls while the real sender thread runs, moving
 * Robolectric's main-looper clock in steps so retry delays pass. The helpers are static so
 * EventSenderExample can reuse them.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.util.FileBackedJsonQueue;
import ads.util.PreferenceUtil;
import eventserver.EventCollectionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventSenderTest {

    EventCollectionServer server;
    Context context;
    /**
     * Synchronized because Recorder appends from the sender's thread while the test reads it.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new EventCollectionServer();
        context = RuntimeEnvironment.getApplication();
        restart(context);
        EventSender.setListener(new Recorder(events));
    }

    @After
    public void tearDown() throws Exception {
        shutDown();
        server.stop();
    }

    @Test
    public void queuedGetAndPostArriveInOrderWithPlaceholdersFilled() throws Exception {
        // Placeholders with no value under Robolectric come back empty, as the expected URL shows
        // for ua, carrier and ifa.
        EventSender.sendGet(server.url("/imp?os=__OS__&model=__MODEL__&app=__APP_BUNDLE__&ua=__USER_AGENT__&carrier=__CARRIER_NAME__&ifa=__IFA__"));
        EventSender.sendPost(server.url("/post"), new JSONObject().put("event", "view"));
        await(() -> server.received().size() == 2, 0);

        assertEquals("GET /imp?os=Android&model=robolectric&app=com.game.sh_crew.pocketrogue&ua=&carrier=&ifa=", server.received().get(0));
        assertEquals("POST /post {\"event\":\"view\"}", server.received().get(1));
        // The finish callback can come after the server logs the request, so the test waits for it
        // before checking the queue is empty.
        await(() -> events.contains("finish " + server.url("/post") + " true"), 0);
        assertEquals(0, queue().size());
    }

    @Test
    public void failingEventIsRetriedAndDroppedAfterFiveFailures() throws Exception {
        server.failOn("/fail");
        EventSender.sendGet(server.url("/fail"));
        EventSender.sendGet(server.url("/ok"));
        // The clock moves 30 s per round so each retry delay passes: /fail is tried five times,
        // retries 1 to 4 are reported, it is dropped with finish false, and only then is /ok sent.
        await(() -> server.received().contains("GET /ok"), 30);

        assertEquals(Collections.nCopies(5, "GET /fail"), server.received().subList(0, 5));
        String fail = server.url("/fail");
        assertTrue(events.containsAll(List.of("retry " + fail + " 1", "retry " + fail + " 4", "finish " + fail + " false")));
        assertEquals(0, retryCount());
    }

    @Test
    public void queueAndRetryCountSurviveRestart() throws Exception {
        server.failOn("/fail");
        EventSender.sendGet(server.url("/fail"));
        EventSender.sendGet(server.url("/ok"));
        // Two failed tries leave a retry count of 2; after restart the queue still holds both
        // events and the count carries on, so three more /fail tries plus /ok make 6 requests.
        await(() -> server.received().size() == 2 && retryCount() == 2, 0);

        restart(context);
        assertEquals("GET /fail,GET /ok", describe(queue()));
        EventSender.resume();
        await(() -> server.received().contains("GET /ok"), 30);
        assertEquals(6, server.received().size());
    }

    @Test
    public void immediateSendLeavesTheQueuedEventAndItsRetryCount() throws Exception {
        server.failOn("/fail");
        EventSender.sendGet(server.url("/fail"));
        await(() -> server.received().size() == 2 && retryCount() == 2, 0);

        // The true flag sends outside the queue: the queued /fail stays the current event and its
        // retry count stays 2.
        EventSender.sendGet(server.url("/now"), true);
        await(() -> events.contains("finish " + server.url("/now") + " true"), 0);
        assertEquals(2, retryCount());
        assertEquals(server.url("/fail"), EventSender.getInstance().getUrl());
        assertEquals("GET /fail", describe(queue()));
    }

    /**
     * The second identical event is held back: 300 ms after the first arrives it still has not,
     * and it arrives once the clock moves 3 s.
     */
    @Test
    public void identicalEventsAreSentThreeSecondsApart() throws Exception {
        EventSender.sendGet(server.url("/same"));
        EventSender.sendGet(server.url("/same"));
        await(() -> !server.received().isEmpty(), 0);
        Thread.sleep(300);
        assertEquals(1, server.received().size());
        await(() -> server.received().size() == 2, 3);
    }

    @Test
    public void queueFileOverEightKilobytesLoadsWhole() throws Exception {
        File file = new File(context.getCacheDir(), "big.q");
        try (FileWriter writer = new FileWriter(file)) {
            // 500 lines of roughly 80 bytes or more each put the file well past 8 KB.
            for (int i = 0; i < 500; i++) {
                writer.write(new JSONObject().put("url", "http://127.0.0.1/e?n=" + i + "&pad=0123456789012345678901234567890123456789").toString() + "\n");
            }
        }
        long length = file.length();
        // Loads on another thread with a 20 s limit, so a load that never returns fails the test
        // instead of hanging it.
        FileBackedJsonQueue loaded = Executors.newSingleThreadExecutor()
                .submit(() -> FileBackedJsonQueue.getInstance("big", context)).get(20, TimeUnit.SECONDS);
        assertEquals(500, loaded.size());
        // Loading leaves the file's length as written.
        assertEquals(length, file.length());
    }

    /**
     * Reads the retry count from the preferences the sender keeps it in, which is why it survives
     * restart.
     */
    static int retryCount() {
        return PreferenceUtil.getInt(RuntimeEnvironment.getApplication(), "GlossomAdsLibrary", "eventRetry", 0);
    }

    /**
     * After shutDown clears the instances, this reads the queue back from its file.
     */
    static FileBackedJsonQueue queue() {
        return FileBackedJsonQueue.getInstance("event", RuntimeEnvironment.getApplication());
    }

    /** "GET /path" for each queued event, in order. */
    static String describe(FileBackedJsonQueue queue) {
        List<String> out = new ArrayList<>();
        for (Object o : queue) {
            JSONObject event = (JSONObject) o;
            // Strips scheme and host so the description does not depend on the server's port.
            out.add(event.optString("sendType") + " " + event.optString("url").replaceFirst("http://[^/]*", ""));
        }
        return String.join(",", out);
    }

    /** Waits up to 20 s, idling the main looper and moving the shared clock stepSeconds each round. */
    public static void await(BooleanSupplier condition, int stepSeconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // Each round idles the main looper by stepSeconds, where 0 runs only tasks already due,
        // then sleeps 20 ms so the sender's thread can work.
        while (!condition.getAsBoolean()) {
            // Fails once 20 s of real time have passed.
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(stepSeconds));
            Thread.sleep(20);
        }
    }

    /** Ends the sender's thread and forgets the singletons' state, as the end of the process would. */
    static void shutDown() throws Exception {
        EventSender sender = EventSender.getInstance();
        Handler handler = (Handler) field(EventSender.class, "handler").get(sender);
        if (handler != null) {
            // Quitting the looper ends the sender's thread once its current message returns.
            handler.getLooper().quit();
            // A message still running on the thread may post to the handler, so it ends first.
            handler.getLooper().getThread().join();
        }
        // Nulling these leaves nothing from this run for the next init to see.
        for (String name : new String[] {"handler", "eventQueue", "currentEvent", "lastEvent", "listener", "state"}) {
            field(EventSender.class, name).set(sender, null);
        }
        // Reset so no earlier send time holds back the next identical event.
        field(EventSender.class, "lastSendTime").set(sender, 0L);
        // Clearing the static instances makes the next getInstance read the queue from its file.
        field(FileBackedJsonQueue.class, "instances").set(null, null);
    }

    /** A new process: the queue comes back from its file, the retry count from preferences. */
    static void restart(Context context) throws Exception {
        shutDown();
        EventSender.init(context);
    }

    static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Turns start, finish and retry callbacks into strings the tests can match exactly.
     */
    static class Recorder implements EventSender.EventCallback {
        final List<String> out;

        Recorder(List<String> out) {
            this.out = out;
        }

        public void onStartEvent(String url) {
            out.add("start " + url);
        }

        public void onFinishEvent(String url, boolean success) {
            out.add("finish " + url + " " + success);
        }

        public void onRetryEvent(String url, int retryCount) {
            out.add("retry " + url + " " + retryCount);
        }
    }
}
