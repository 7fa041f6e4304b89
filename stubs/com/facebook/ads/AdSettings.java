// Stand-in for the Facebook Audience Network SDK (an outside ad service): test-mode settings, kept but unused offline.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public enum TestAdType {
        IMG_16_9_APP_INSTALL
    }

    static boolean testMode;
    static TestAdType testAdType;
    static final List<String> testDevices = new ArrayList<>();

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setTestAdType(TestAdType testAdType) {
        AdSettings.testAdType = testAdType;
    }
}
