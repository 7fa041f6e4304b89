/*
 * Checks HttpRequest's failure paths: a URL that cannot be parsed makes send return false, and a
 * POST that the server fails reports exactly one unsuccessful result to the listener on the main
 * looper.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.net.LoadRequest;
import app.events.EventSenderTest;
import eventserver.EventCollectionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    @Test
    public void failedStartIsReportedAndAResultReachesTheCallersLooperOnce() throws Exception {
        List<LoadRequest> results = new ArrayList<>();
        List<Boolean> onMainLooper = new ArrayList<>();
        // Records each result and whether it arrived on the main looper.
        HttpConstants.LoadFinishListener listener = request -> {
            results.add(request);
            onMainLooper.add(Looper.myLooper() == Looper.getMainLooper());
        };
        EventCollectionServer server = new EventCollectionServer();
        try {
            server.failOn("/fail");
            // send returns false here and, as the size check below shows, reports nothing to the
            // listener.
            assertFalse(new HttpRequest(RuntimeEnvironment.getApplication(), listener, "not a url", HttpConstants.HttpMethod.GET, 1000, 1000).send());

            HttpRequest request = new HttpRequest(RuntimeEnvironment.getApplication(), listener, server.url("/fail"), HttpConstants.HttpMethod.POST, "{}", 1000, 1000);
            assertTrue(request.send());
            // await runs the main looper, where the result is delivered.
            EventSenderTest.await(() -> !results.isEmpty(), 0);
            // Waits and drains the looper again so a second delivery would be caught by the size
            // check.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, results.size());
            assertEquals(server.url("/fail"), results.get(0).getUrl());
            assertFalse(results.get(0).isSuccessful());
            // The result reached the main looper, the thread the request was built on.
            assertTrue(onMainLooper.get(0));
            // The server saw the POST body once, with no retry.
            assertEquals(List.of("POST /fail {}"), server.received());
        } finally {
            server.stop();
        }
    }
}
