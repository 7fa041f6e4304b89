package ads.util;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class HandlerUtils {

    /**
     * Nothing is posted when the handler or the runnable is null.
     */
    public static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null && runnable != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Handler on a new, already started background thread of that name.
     */
    public static Handler createHandler(String threadName) {
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}
