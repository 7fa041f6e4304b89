/*
 * Checks the exact, ordered reports that the workers send to their listeners. recorder builds a
 * proxy for any listener interface; each call appends the method name, plus a detail taken from
 * the last argument, to calls, the list each test compares against. host runs before each test,
 * giving a resumed activity that is set as the SDK's current activity. The native and banner tests
 * reuse the flows in AdfurikunWorkersExample, and the rest drive workers step by step. Because the
 * comparison is with whole lists, an extra, missing or reordered report fails the test.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The workers' reports to the mediation host, which AdfurikunWorkersExample plays: Audience Network and AdMob stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdfurikunWorkersTest {
    /**
     * JUnit creates a new instance for each test, so every test starts from an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /** A listener that notes each report, with the placement or network key it carries. */
    private <T> T recorder(Class<T> type) {
        // Only the last argument is examined. An AdfurikunNativeAdInfo or AdfurikunBannerAdInfo
        // adds its placement id and a MovieRewardData adds its network key, so
        // onLoadSuccess(worker, info) records "onLoadSuccess placement-1". onClick(worker) or a
        // call ending in a String records the name alone.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object info = args == null ? null : args[args.length - 1];
            String detail = info instanceof AdfurikunNativeAdInfo ? ((AdfurikunNativeAdInfo) info).getPlacementId()
                    : info instanceof AdfurikunBannerAdInfo ? ((AdfurikunBannerAdInfo) info).getPlacementId()
                    : info instanceof MovieRewardData ? ((MovieRewardData) info).getAdnetworkKey() : null;
            calls.add(detail == null ? method.getName() : method.getName() + " " + detail);
            return null;
        }));
    }

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdfurikunSdk.setCurrentActivity(activity);
    }

    @Test
    public void nativeAdLoadsStartsWhenShownAndReportsTheClick() {
        AdfurikunWorkersExample.light(activity, "LightAdWorker_6016, native", "1", recorder(LightAdWorker.Listener.class));
        // The order is load, then start once shown, then click; placement-1 comes from
        // options("placement-" + "1", ...).
        assertEquals(List.of("onLoadSuccess placement-1", "onStart", "onClick"), calls);
    }

    @Test
    public void bannerLoadsIsViewableWhenShownAndReportsTheClick() {
        AdfurikunWorkersExample.banner(activity, "BannerWorker_6016", recorder(BannerWorker.Listener.class));
        assertEquals(List.of("onLoaded placement-banner", "onViewable", "onClick"), calls);
    }

    @Test
    public void nativeAdIsSetUpAgainOnEitherSdk() {
        // The finally block writes the saved version back even when an assertion fails, so the
        // changed static value does not carry over into other code that reads it.
        String version = BuildConfig.VERSION_NAME;
        try {
            for (String sdk : new String[] {version, "4.28.2"}) {
                BuildConfig.VERSION_NAME = sdk;
                LightAdWorker_6016 worker = new LightAdWorker_6016();
                worker.init(AdfurikunWorkersExample.options("placement-1", "1"), 0, AdfurikunWorkersExample.WIDTH, AdfurikunWorkersExample.HEIGHT, recorder(LightAdWorker.Listener.class), null);
                worker.initWorker();
                worker.preload();
                AdfurikunWorkersExample.idle(100);
                worker.setup(AdfurikunWorkersExample.WIDTH, AdfurikunWorkersExample.HEIGHT);
                View first = worker.getAdView();
                AdfurikunWorkersExample.show(activity, first);
                // The second setup, with a 400x400 size, must take the first view out of its
                // parent, and for both versions the new view must contain a view with
                // FBLowerNativeAd.MEDIA_VIEW_ID; sdk is the assertion message, so a failure names
                // the version.
                worker.setup(AdfurikunWorkersExample.HEIGHT, AdfurikunWorkersExample.HEIGHT);
                assertNull(first.getParent());
                assertNotNull(sdk, worker.getAdView().findViewById(FBLowerNativeAd.MEDIA_VIEW_ID));
                worker.destroy();
            }
        } finally {
            BuildConfig.VERSION_NAME = version;
        }
    }

    @Test
    public void bannerLoadedAgainTakesTheShownOneOffTheScreen() {
        BannerWorker_6016 worker = new BannerWorker_6016();
        worker.init(AdfurikunWorkersExample.options("placement-banner", "3"), 0, recorder(BannerWorker.Listener.class));
        worker.initWorker();
        worker.preload();
        AdfurikunWorkersExample.idle(1000);
        View first = worker.getNativeAdView();
        AdfurikunWorkersExample.show(activity, first);
        // A second preload while the first banner is on screen must detach that view. Because
        // play() was never called, the only expected reports are the two onLoaded calls.
        worker.preload();
        AdfurikunWorkersExample.idle(1000);
        assertNull(first.getParent());
        assertEquals(List.of("onLoaded placement-banner", "onLoaded placement-banner"), calls);
        worker.destroy();
    }

    @Test
    public void interstitialPlaysClosesAndLoadsTheNextAd() {
        Bundle options = new Bundle();
        options.putString("ad_unit_id", "interstitial-unit");
        AdNetworkWorker_6019 worker = new AdNetworkWorker_6019();
        // The unit id goes in under "ad_unit_id", a different key from the one the Audience
        // Network workers use.
        worker.init(options, true, recorder(AdfurikunMovieRewardListener.class));
        worker.initWorker();
        worker.preload();
        AdfurikunWorkersExample.idle(100);
        assertEquals(List.of("onPrepareSuccess"), calls);

        worker.play();
        AdfurikunWorkersExample.idle(100);
        // One play() and a 100 ms idle yield start, finish and close, each carrying key 6019, and
        // then a second onPrepareSuccess, because the next ad is loaded after the close.
        assertEquals(List.of("onPrepareSuccess", "onStartPlaying 6019", "onFinishedPlaying 6019", "onAdClose 6019", "onPrepareSuccess"), calls);
    }
}
