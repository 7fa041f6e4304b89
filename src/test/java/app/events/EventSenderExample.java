/*
 * Walks EventSender through a failing event and a process restart against a local
 * EventCollectionServer, printing what the listener saw and what the server received. Four events
 * are queued, one on a path the server fails; once four requests arrive and the retry count
 * reaches 2, restart drops the in-memory state and reloads the queue from its file. After resume,
 * the clock moves 30 s per round until /after, held behind the failing event, is sent.
 */
package app.events;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eventserver.EventCollectionServer;

/** mvn -B -ntp test -Dtest=EventSenderExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventSenderExample {

    @Test
    public void run() throws Exception {
        EventCollectionServer server = new EventCollectionServer();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        try {
            Context context = RuntimeEnvironment.getApplication();
            EventSenderTest.restart(context);
            EventSender.setListener(new EventSenderTest.Recorder(events));
            server.failOn("/fail");

            EventSender.sendGet(server.url("/imp?os=__OS__&ver=__OS_VERSION__&model=__MODEL__&app=__APP_BUNDLE__&lang=__LANGUAGE__&t=__SDK_TIME__"));
            EventSender.sendPost(server.url("/post"), new JSONObject().put("event", "complete"));
            EventSender.sendGet(server.url("/fail"));
            EventSender.sendGet(server.url("/after"));
            // Four requests with a retry count of 2 means /imp, /post and two tries of /fail;
            // /after is still queued behind /fail.
            EventSenderTest.await(() -> server.received().size() == 4 && EventSenderTest.retryCount() == 2, 0);
            print("listener before the restart", events);

            EventSenderTest.restart(context);
            System.out.println("== restart while /fail waits for its retry; queue read back from its file:");
            System.out.print(EventSenderTest.queue());
            events.clear();
            EventSender.setListener(new EventSenderTest.Recorder(events));
            EventSender.resume();
            EventSenderTest.await(() -> server.received().contains("GET /after"), 30);
            print("listener after the restart (clock moved on 30 s at a time)", events);
            print("the server received", server.received());
        } finally {
            EventSenderTest.shutDown();
            server.stop();
        }
    }

    /**
     * Copies the list before iterating, as the sender's thread may still be adding to it.
     */
    static void print(String title, List<String> lines) {
        System.out.println("== " + title + ":");
        for (String line : new ArrayList<>(lines)) {
            System.out.println("  " + line);
        }
    }
}
