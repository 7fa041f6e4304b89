// Stand-in for the Adfurikun SDK (an outside ad service): which ad network played a rewarded video.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
    private final String adnetworkKey;
    private final String adnetworkName;

    public MovieRewardData(String adnetworkKey, String adnetworkName) {
        this.adnetworkKey = adnetworkKey;
        this.adnetworkName = adnetworkName;
    }

    public String getAdnetworkKey() {
        return adnetworkKey;
    }

    public String getAdnetworkName() {
        return adnetworkName;
    }
}
