/*
 * Runs the mediation workers under Robolectric through load, display, viewable impression and
 * click, and prints every report their listeners receive. light and banner follow the same
 * sequence: init with a Bundle from options, initWorker, preload, advance the main looper so
 * posted callbacks run, attach the worker's view to the activity's content frame, advance again,
 * click the first clickable view, then destroy. The test sets the current activity on AdfurikunSdk
 * before any worker is created. It reruns both flows with BuildConfig.VERSION_NAME set to
 * "4.28.2", restores the saved value, and then loads and plays a rewarded movie ad.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;

/** The mediation host's part for the Audience Network workers, on the stand-in SDK: mvn -B -ntp test -Dtest=AdfurikunWorkersExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdfurikunWorkersExample {
    /**
     * The same numbers serve as the ad size passed to the worker and as the layout size in show,
     * so the shown view is laid out at exactly 600x400 px.
     */
    static final int WIDTH = 600;
    static final int HEIGHT = 400;

    /**
     * Prefixes two spaces and the worker's runtime class name, so a click from a
     * LightAdWorker_6016 prints "  LightAdWorker_6016 reports click".
     */
    private static void print(Object worker, String report) {
        System.out.println("  " + worker.getClass().getSimpleName() + " reports " + report);
    }

    /**
     * Prints each native-ad callback; on success it adds the info's class, network key and
     * placement id, which shows which ad class the worker produced.
     */
    private static final LightAdWorker.Listener LIGHT = new LightAdWorker.Listener() {
        public void onLoadSuccess(LightAdWorker worker, AdfurikunNativeAdInfo info) {
            print(worker, "load success: " + info.getClass().getSimpleName() + " " + info.getAdNetworkKey() + " " + info.getPlacementId());
        }

        // The numeric errorCode is not printed; only the error object's message and the raw
        // message are.
        public void onLoadFail(LightAdWorker worker, AdfurikunMovieError error, Integer errorCode, String errorMessage) {
            print(worker, "load fail: " + error.getErrorMessage() + " " + errorMessage);
        }

        public void onStart(LightAdWorker worker) {
            print(worker, "start (viewable impression)");
        }

        public void onClick(LightAdWorker worker) {
            print(worker, "click");
        }
    };

    /**
     * Banner callbacks differ from the native ones: a load failure carries the network key and a
     * message, and onError carries a AdfurikunMovieError.
     */
    private static final BannerWorker.Listener BANNER = new BannerWorker.Listener() {
        public void onLoaded(BannerWorker worker, AdfurikunBannerAdInfo info) {
            print(worker, "loaded: " + info.getAdNetworkKey() + " " + info.getPlacementId());
        }

        public void onLoadFail(BannerWorker worker, String adNetworkKey, String errorMessage) {
            print(worker, "load fail: " + errorMessage);
        }

        public void onError(BannerWorker worker, AdfurikunMovieError error, String adNetworkKey) {
            print(worker, "error: " + error.getErrorMessage());
        }

        public void onClick(BannerWorker worker) {
            print(worker, "click");
        }

        public void onViewable(BannerWorker worker) {
            print(worker, "viewable impression");
        }
    };

    /**
     * Builds the init Bundle with the placement under "placement_id" and the type under
     * "banner_type"; light passes "1" for a native ad and "2" for a native banner, and banner
     * passes "3".
     */
    static Bundle options(String placementId, String bannerType) {
        Bundle options = new Bundle();
        options.putString("placement_id", placementId);
        options.putString("banner_type", bannerType);
        return options;
    }

    /**
     * Moves Robolectric's paused main-looper clock forward and runs every task that falls due, so
     * Handler posts such as the load callback run; without this call no listener report would
     * arrive.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first, pre-order search: the view itself wins if it has a click listener, otherwise
     * the first match among its children in index order. A plain FrameLayout holding a TextView
     * with a listener returns the TextView; light and banner use the result without a null check,
     * so the ad view must contain a clickable view.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * removeAllViews keeps one ad on screen at a time, and attaching a view to the resumed
     * activity's window is what fires onAttachedToWindow, where the banner view logs its
     * impression.
     */
    static void show(Activity activity, View view) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
    }

    /**
     * Native flow: the 100 ms idle lets the posted load finish before isPrepared is read and setup
     * builds the view at WIDTH x HEIGHT.
     */
    static void light(Activity activity, String title, String bannerType, LightAdWorker.Listener listener) {
        System.out.println(title + " (Audience Network " + BuildConfig.VERSION_NAME + ")");
        LightAdWorker_6016 worker = new LightAdWorker_6016();
        worker.init(options("placement-" + bannerType, bannerType), 0, WIDTH, HEIGHT, listener, null);
        worker.initWorker();
        worker.preload();
        idle(100);
        System.out.println("  isPrepared: " + worker.isPrepared());
        worker.setup(WIDTH, HEIGHT);
        View view = worker.getAdView();
        // The view passed here is the same one shown next, so the report the listener prints as a
        // viewable impression concerns the view that is actually on screen.
        worker.setVimpTargetView(view);
        show(activity, view);
        // The 2000 ms idle gives time for onStart to arrive; AdfurikunWorkersTest expects it
        // between the load report and the click.
        idle(2000);
        View clicked = clickable(view);
        System.out.println("  ad view: " + view.getClass().getSimpleName() + ", clicked: " + clicked.getClass().getSimpleName());
        clicked.performClick();
        worker.destroy();
    }

    /**
     * Banner flow: init takes no size, preload gets 1000 ms, and play() is called only after the
     * view is shown; AdfurikunWorkersTest shows that a banner shown without play() reports no
     * onViewable.
     */
    static void banner(Activity activity, String title, BannerWorker.Listener listener) {
        System.out.println(title + " (Audience Network " + BuildConfig.VERSION_NAME + ")");
        BannerWorker_6016 worker = new BannerWorker_6016();
        worker.init(options("placement-banner", "3"), 0, listener);
        worker.initWorker();
        worker.preload();
        idle(1000);
        System.out.println("  isPrepared: " + worker.isPrepared());
        View view = worker.getNativeAdView();
        show(activity, view);
        worker.play();
        idle(2000);
        View clicked = clickable(view);
        System.out.println("  ad view: " + view.getClass().getSimpleName() + ", clicked: " + clicked.getClass().getSimpleName());
        clicked.performClick();
        worker.destroy();
    }

    @Test
    public void workersLoadShowAndReport() {
        // setup() takes the activity to resumed, so the content frame exists and views added to it
        // are attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdfurikunSdk.setCurrentActivity(activity);
        String version = BuildConfig.VERSION_NAME;
        light(activity, "LightAdWorker_6016, native (FBHighNativeAd)", "1", LIGHT);
        light(activity, "LightAdWorker_6016, native banner (FBHighNativeBannerAd)", "2", LIGHT);
        banner(activity, "BannerWorker_6016 (FBHighBannerAd)", BANNER);
        // The static field is overwritten so the same two flows run again as the SDK version
        // "4.28.2"; the saved value is written back afterwards so the rewarded-ad part sees the
        // original version.
        BuildConfig.VERSION_NAME = "4.28.2";
        light(activity, "LightAdWorker_6016, native (FBLowerNativeAd)", "1", LIGHT);
        banner(activity, "BannerWorker_6016 (FBLowerBannerAd)", BANNER);
        BuildConfig.VERSION_NAME = version;

        System.out.println("AdfurikunMovieReward, rewarded video (AdNetworkWorker_6019 on the AdMob stand-in)");
        AdfurikunMovieReward reward = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", activity);
        // The proxy sends every call on the listener interface to one handler, which prints the
        // method name and, when the first argument is MovieRewardData, its network key and name;
        // returning null suits methods that return void.
        reward.setAdfurikunMovieRewardListener((AdfurikunMovieRewardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdfurikunMovieRewardListener.class}, (proxy, method, args) -> {
                    System.out.println("  listener: " + method.getName() + (args != null && args[0] instanceof MovieRewardData
                            ? " " + ((MovieRewardData) args[0]).getAdnetworkKey() + " " + ((MovieRewardData) args[0]).getAdnetworkName() : ""));
                    return null;
                }));
        reward.load();
        idle(100);
        System.out.println("  isPrepared: " + reward.isPrepared());
        // play() reports through posted callbacks, so the looper is advanced again for them to run
        // before the test ends.
        reward.play();
        idle(100);
    }
}
