/*
 * Tests video ad requests against a local AdServer that serves two ads from a temporary directory.
 * start creates the files and server once per class loader and publishes the server URL in the
 * "nend.server" property. await turns a Task's callback into a blocking call that returns the
 * result or throws the failure. cached maps a URL to the file the code under test is expected to
 * cache it in. The tests cover skipping acquired ads and the fallback ad, reuse of the thumbnail
 * cache, request timing with video caching, and the request parameters.
 */
package net.nend.android.video.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.nend.android.NendAdNativeVideo;
import net.nend.android.core.task.Task;
import net.nend.android.internal.response.video.AdInfo;
import net.nend.android.internal.response.video.NativeVideoAd;
import net.nend.android.server.AdServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The app's own Application class is another part of the program; a plain one is enough here.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoRequestTest {

    /**
     * Stays null until the first start call, so a non-null value also means the server is already
     * running.
     */
    static File ads;

    /** One stand-in server per sandbox, as Endpoints reads its address once. Two ads: ad1, ad2. */
    static synchronized Context start() throws IOException {
        // synchronized with the null check makes concurrent or repeated callers share one
        // directory and server.
        if (ads == null) {
            ads = Files.createTempDirectory("ads").toFile();
            // deleteOnExit removes entries in reverse order of registration, so the files
            // registered after the directory are deleted first and the then-empty directory goes
            // last.
            ads.deleteOnExit();
            for (String name : new String[] {"ad1", "ad2"}) {
                new File(ads, name + ".mp4").deleteOnExit();
                new File(ads, name + ".png").deleteOnExit();
                Files.write(new File(ads, name + ".mp4").toPath(), ("video " + name).getBytes());
                // A 4x3 RGB PNG; loadThumbnailCachesUntilRecycled checks the width of 4.
                ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(ads, name + ".png"));
            }
            // The URL goes into a system property, which NativeVideoExample and
            // loadThumbnailCachesUntilRecycled read to build ad URLs.
            System.setProperty("nend.server", new AdServer(ads, 300_000).getUrl());
        }
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Task<T> task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] outcome = new Object[2];
        task.addCallback(new Task.Callback<T>() {
            @Override public void onSuccess(T result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override public void onFailure(Exception e) {
                outcome[1] = e;
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        if (outcome[1] != null) {
            throw (Exception) outcome[1];
        }
        return (T) outcome[0];
    }

    static File cached(Context context, String url) {
        // The file name is the URL's String.hashCode in unsigned hex, so a hash of -1 gives
        // "nend_video/ffffffff" under the cache directory.
        return new File(context.getCacheDir(), "nend_video/" + Integer.toHexString(url.hashCode()));
    }

    @Test public void loadVideoAdSkipsAcquiredAdsThenFailsOrFallsBack() throws Exception {
        Context context = start();
        NativeVideoRequest request = new NativeVideoRequest(context, 7, "http://click", NendAdNativeVideo.ClickAction.LP);
        request.setSpot("unit", "101");
        // Ads come in id order, 1 then 2; once both are acquired, a third load must fail with
        // IllegalStateException. The AssertionError inside the try is not an
        // IllegalStateException, so it is not caught and still fails the test.
        NativeVideoAd first = await(request.loadVideoAd());
        assertEquals(1, first.id);
        assertArrayEquals("video ad1".getBytes(), Files.readAllBytes(cached(context, first.videoUrl).toPath()));
        assertEquals(2, await(request.loadVideoAd()).id);
        try {
            await(request.loadVideoAd());
            throw new AssertionError("no ad left");
        } catch (IllegalStateException expected) {
        }
        // After setFallback(1, "p1"), the next load returns an ad with no video URL whose
        // thumbnail is ad1.png.
        request.setFallback(1, "p1");
        NativeVideoAd fallback = await(request.loadVideoAd());
        assertNull(fallback.videoUrl);
        assertTrue(fallback.thumbnailUrl.endsWith("/files/ad1.png"));
    }

    @Test public void loadThumbnailCachesUntilRecycled() throws Exception {
        start();
        NativeVideoAd ad = NativeVideoAd.fromJson(new JSONObject().put("thumbnailUrl", System.getProperty("nend.server") + "/files/ad2.png"));
        Bitmap bitmap = await(NativeVideoRequest.loadThumbnail(ad));
        assertEquals(4, bitmap.getWidth());
        assertSame(bitmap, await(NativeVideoRequest.loadThumbnail(ad)));
        bitmap.recycle();
        // Once the cached bitmap is recycled, the next load must decode a new Bitmap object
        // instead of returning the recycled one.
        assertNotSame(bitmap, await(NativeVideoRequest.loadThumbnail(ad)));
    }

    @Test public void loadAdInfoTimesAndCachesTheVideo() throws Exception {
        Context context = start();
        VideoApiClient client = new VideoApiClient(context);
        long before = System.currentTimeMillis();
        AdInfo info = await(client.loadAdInfo(7, "unit", "101", "http://click"));
        // requestStartTime must be set when the request is made, so it is no earlier than the time
        // taken just before.
        assertTrue(client.requestStartTime >= before);
        assertTrue(cached(context, info.videoUrl).isFile());
        assertTrue(await(client.loadVideo(7, "unit", "101", null)).videoUrl.endsWith("/files/ad1.mp4"));
        try {
            // With media id 0 the server refuses, and the failure arrives through onFailure as an
            // IOException.
            await(client.loadVideo(0, "unit", "101", null));
            throw new AssertionError("server refuses");
        } catch (IOException expected) {
        }
    }

    @Test public void paramsKeepTheLastFourAcquiredIds() throws Exception {
        NativeVideoRequest request = new NativeVideoRequest(start(), 7, null, NendAdNativeVideo.ClickAction.FULL_SCREEN);
        // Five ids are added, and only the last four stay, so id 1 is dropped and the array is
        // [2,3,4,5].
        for (int id = 1; id <= 5; id++) {
            request.addAcquiredId(id);
        }
        JSONObject json = request.createParams(7, "unit", "101").build().toJson();
        assertEquals("[2,3,4,5]", json.getJSONArray("acquiredIds").toString());
        // ClickAction.FULL_SCREEN is sent as videoClickAction 1.
        assertEquals(1, json.getInt("videoClickAction"));
        JSONObject api = new VideoApiClient(start()).createParams(7, "unit", null).build().toJson();
        assertEquals(7, api.getInt("mediaId"));
        // VideoApiClient's parameters, built with a null third argument, must contain exactly two
        // keys, one of them mediaId = 7.
        assertEquals(2, api.length());
    }
}
