/*
 * Loads a native video ad and its thumbnail through NativeVideoRequest, then ad info and video
 * info through VideoApiClient, and prints the URLs, sizes and cache state. VideoRequestTest.start
 * starts the local ad server once and returns the application context. await blocks until each
 * Task reports, and cached gives the file a video URL should be cached in.
 */
package net.nend.android.video.request;

import static net.nend.android.video.request.VideoRequestTest.await;
import static net.nend.android.video.request.VideoRequestTest.cached;

import android.content.Context;
import android.graphics.Bitmap;

import net.nend.android.NendAdNativeVideo;
import net.nend.android.internal.response.video.AdInfo;
import net.nend.android.internal.response.video.NativeVideoAd;
import net.nend.android.internal.response.video.VideoInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Loads ads from the stand-in ad server on 127.0.0.1 and prints what came back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeVideoExample {

    @Test public void run() throws Exception {
        Context context = VideoRequestTest.start();
        System.out.println("ad server: " + System.getProperty("nend.server") + ", ads in " + VideoRequestTest.ads);

        // Uses the same 7, "unit" and "101" arguments as VideoRequestTest, so the output matches
        // what those tests assert.
        NativeVideoRequest request = new NativeVideoRequest(context, 7, "http://click", NendAdNativeVideo.ClickAction.LP);
        request.setSpot("unit", "101");
        NativeVideoAd ad = await(request.loadVideoAd());
        System.out.println("native video ad " + ad.id + ": video " + ad.videoUrl + ", thumbnail " + ad.thumbnailUrl);
        // cached only computes a path, so length() is the size of the file the request wrote, or 0
        // if no such file exists.
        System.out.println("  video cached as " + cached(context, ad.videoUrl) + " (" + cached(context, ad.videoUrl).length() + " bytes)");
        Bitmap thumbnail = await(NativeVideoRequest.loadThumbnail(ad));
        // == compares identity: the second loadThumbnail returns the same Bitmap object while the
        // cached one has not been recycled, so this prints true.
        System.out.println("  thumbnail " + thumbnail.getWidth() + "x" + thumbnail.getHeight()
                + ", from the cache next time: " + (thumbnail == await(NativeVideoRequest.loadThumbnail(ad))));

        VideoApiClient client = new VideoApiClient(context);
        AdInfo info = await(client.loadAdInfo(7, "unit", "101", "http://click"));
        client.onAdInfoReceived(info);
        System.out.println("ad info: video " + info.videoUrl + ", cached: " + cached(context, info.videoUrl).isFile());
        // The video info is fetched with the same arguments as the ad info, and its URL is checked
        // against the cache in the same way.
        VideoInfo video = await(client.loadVideo(7, "unit", "101", "http://click"));
        System.out.println("video info: video " + video.videoUrl + ", cached: " + cached(context, video.videoUrl).isFile());
    }
}
