// Stand-in for the Facebook Audience Network SDK (an outside ad service): its version; the stand-in has the calls of 4.x and 5.x both.
package com.facebook.ads;

public final class BuildConfig {
    // Not final, so that a test can run the workers as on a 4.x SDK
    public static String VERSION_NAME = "5.6.0";
}
