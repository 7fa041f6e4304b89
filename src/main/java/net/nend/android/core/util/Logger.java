/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package net.nend.android.core.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "nend";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
