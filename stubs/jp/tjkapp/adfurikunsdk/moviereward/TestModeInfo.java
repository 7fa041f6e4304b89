// Stand-in for the Adfurikun SDK (an outside ad service): the test device of the networks' test mode.
package jp.tjkapp.adfurikunsdk.moviereward;

public final class TestModeInfo {
    private TestModeInfo() {
    }

    /** No test device is registered offline, so test mode is skipped. */
    public static String getTestDeviceKey() {
        return null;
    }
}
