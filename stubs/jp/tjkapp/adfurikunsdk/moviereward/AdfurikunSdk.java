// Stand-in for the Adfurikun SDK (an outside ad service): its shared state, the main-thread handler and the app's current activity.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class AdfurikunSdk {
    public static Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AdfurikunSdk() {
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    /** Set by the ad hosts when their activity comes to the front. */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** Nothing here turns the networks' test mode on. */
    public static boolean isAdNetworkTestMode() {
        return false;
    }
}
