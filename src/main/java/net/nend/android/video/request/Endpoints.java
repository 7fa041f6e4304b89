package net.nend.android.video.request;

/**
 * Where the video ad requests go. The system property nend.server names another server (scheme,
 * host and port), e.g. one on this machine.
 */
public final class Endpoints {

    private static final String SERVER = System.getProperty("nend.server", "http://localhost");

    static final String NATIVE_VIDEO_URL = SERVER + "/video/native";
    static final String AD_INFO_URL = SERVER + "/video/adinfo";
    static final String VIDEO_INFO_URL = SERVER + "/video/info";
    public static final String FALLBACK_URL = SERVER + "/native/fallback";

    private Endpoints() {
    }
}
