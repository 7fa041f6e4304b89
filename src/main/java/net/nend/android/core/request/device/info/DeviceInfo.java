/*
 * Builds the device JSON sent with ad requests. It holds an "app" object with the package name and
 * version name, and a "screen" object with the display's pixel width, height and density dpi.
 */
package net.nend.android.core.request.device.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and screen info sent with every ad request.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static JSONObject toJson(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            JSONObject json = new JSONObject();
            json.put("app", new ApplicationInfo.Builder()
                    .setId(context.getPackageName())
                    .setVersion(versionName(context))
                    .build().toJson());
            json.put("screen", new ScreenInfo.Builder()
                    .setWidth(metrics.widthPixels)
                    .setHeight(metrics.heightPixels)
                    .setDpi(metrics.densityDpi)
                    .build().toJson());
            return json;
        } catch (JSONException e) {
            // Rethrown unchecked, so toJson needs no throws clause; inside a task it surfaces as
            // the task's failure.
            throw rethrow(e);
        }
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives a null version, which the ApplicationInfo builder receives
            // as is.
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original exception itself is thrown; the return type only
        // lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
