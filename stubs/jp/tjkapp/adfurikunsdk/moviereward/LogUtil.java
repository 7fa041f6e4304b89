// Stand-in for the Adfurikun SDK (an outside ad service): its log, on android.util.Log.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug_e(String tag, String message) {
        Log.e(tag, message);
    }
}
