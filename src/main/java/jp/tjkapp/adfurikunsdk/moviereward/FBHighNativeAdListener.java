package jp.tjkapp.adfurikunsdk.moviereward;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * Events of the higher-SDK wrappers (FBHighNativeAd, FBHighNativeBannerAd, FBHighBannerAd).
 */
public interface FBHighNativeAdListener {
    void onAdLoaded(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onLoggingImpression(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);
}
