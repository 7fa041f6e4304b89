/*
 * Thin wrappers around SharedPreferences that tolerate a null preferences object or a null
 * context. Writes go through apply, so the in-memory value changes at once and the disk write
 * happens in the background. The Context overloads look the file up by name on each call through
 * getPreferences and then pass it to the SharedPreferences overloads. An empty name or a null
 * context therefore turns writes into no-ops and makes reads return the type's zero value.
 */
package ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger;

public class PreferenceUtil {

	/**
	 * Each put builds and applies its own editor, so several puts are not applied together
	 * atomically.
	 */
	public static void putBoolean(SharedPreferences pref, String key, boolean value) {
        if (pref == null)
            return;

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void putLong(SharedPreferences pref, String key, long value) {
        if (pref == null)
            return;

		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public static void putString(SharedPreferences pref, String key, String value) {
        if (pref == null)
            return;

		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static void putInt(SharedPreferences pref, String key, int value) {
        if (pref == null)
            return;

		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * When pref is null this returns 0, not defValue; the other getters likewise return 0, null or
	 * false.
	 */
	public static int getInt(SharedPreferences pref, String key, int defValue) {
        if (pref == null)
            return 0;

		return pref.getInt(key, defValue);
	}

	public static long getLong(SharedPreferences pref, String key, long defValue) {
        if (pref == null)
            return 0;

		return pref.getLong(key, defValue);
	}

	public static String getString(SharedPreferences pref, String key, String defValue) {
        if (pref == null)
            return null;

		return pref.getString(key, defValue);
	}

	public static boolean getBoolean(SharedPreferences pref, String key, boolean defValue) {
        if (pref == null)
            return false;

        return pref.getBoolean(key, defValue);
	}

	/**
	 * Uses the library's fixed default file name.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return getPreferences(context, "GlossomAdsLibrary");
	}
	
	/**
	 * Returns null for a null context or an empty name, and logs a warning for the empty name;
	 * files are opened in private mode, so only this app can read them.
	 */
	public static SharedPreferences getPreferences(Context context, String preferenceName) {
        if (context == null)
            return null;

		if (CommonUtil.isEmpty(preferenceName)) {
			Logger.warn("GlossomAdsPreferencesUtil is not initialize");
			return null;
		}

		return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public static void putInt(Context context, String preferenceName, String key, int value) {
		putInt(getPreferences(context, preferenceName), key, value);
	}

	public static void putBoolean(Context context, String preferenceName, String key, boolean value) {
		putBoolean(getPreferences(context, preferenceName), key, value);
	}

	public static void putString(Context context, String preferenceName, String key, String value) {
		putString(getPreferences(context, preferenceName), key, value);
	}

	public static void putLong(Context context, String preferenceName, String key, long value) {
		putLong(getPreferences(context, preferenceName), key, value);
	}

	public static int getInt(Context context, String preferenceName, String key, int defaultValue) {
		return getInt(getPreferences(context, preferenceName), key, defaultValue);
	}

	/**
	 * A missing key and unavailable preferences both read as false.
	 */
	public static boolean getBoolean(Context context, String preferenceName, String key) {
		return getBoolean(context, preferenceName, key, false);
	}

	public static boolean getBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
		return getBoolean(getPreferences(context, preferenceName), key, defaultValue);
	}

}
