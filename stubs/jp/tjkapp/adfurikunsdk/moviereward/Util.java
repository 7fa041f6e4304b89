// Stand-in for the Adfurikun SDK (an outside ad service): which Audience Network API is bundled.
package jp.tjkapp.adfurikunsdk.moviereward;

public final class Util {
    private Util() {
    }

    /** True for an Audience Network SDK before 5.0 (the 4.x calls). */
    public static boolean isFBLowerVersion() {
        String version = com.facebook.ads.BuildConfig.VERSION_NAME;
        return Integer.parseInt(version.substring(0, version.indexOf('.'))) < 5;
    }
}
