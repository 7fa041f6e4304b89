/*
 * Provides device, network and app values through static lookups with no cached state. Each call
 * reads the platform again, and missing or failing values become empty strings or a code of 0.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import ads.util.CommonUtil;

/**
 * Device values for the event URL placeholders. Every String is non-null ("" when unknown).
 */
public class DeviceInfo {

    public static String userAgent() {
        // http.agent is the system property that holds the runtime's default user agent.
        return orEmpty(System.getProperty("http.agent"));
    }

    public static String osVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String osName() {
        return "Android";
    }

    public static String model() {
        return orEmpty(Build.MODEL);
    }

    public static String maker() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String language(Context context) {
        return orEmpty(locale(context).getLanguage());
    }

    public static String country(Context context) {
        return orEmpty(locale(context).getCountry());
    }

    /** 4 = phone, 5 = tablet (a smallest width of 600 dp or more). */
    public static int deviceType(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device always gets the same
        // type: 411 dp gives 4, and 800 dp gives 5.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 5 : 4;
    }

    /** 0 = unknown or none, 1 = ethernet, 2 = wifi, 3 = cellular. */
    public static int connectionType(Context context) {
        NetworkInfo info = CommonUtil.getNetworkInfo(context);
        // A network that is known but not connected still counts as none, which is code 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Other network types, such as Bluetooth or VPN, fall through to 0.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            default:
                return 0;
        }
    }

    public static String carrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is an empty string rather than a null
        // dereference.
        return tm != null ? orEmpty(tm.getNetworkOperatorName()) : "";
    }

    public static String appVersion(Context context) {
        // Any failure, a missing package included, returns an empty string instead of throwing.
        try {
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public static String appBundle(Context context) {
        return orEmpty(context.getPackageName());
    }

    /** The advertising id comes from an outside service that is not here, so it stays empty. */
    public static String ifa(Context context) {
        return "";
    }

    private static Locale locale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Falls back to the JVM default locale when the configuration has none.
        return locale != null ? locale : Locale.getDefault();
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
