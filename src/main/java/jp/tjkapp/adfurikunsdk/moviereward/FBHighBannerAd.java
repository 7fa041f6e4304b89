package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Banner wrapper for the higher SDK. The banner API (AdView) is the same in both SDK levels, so
 * the FBLowerBannerAd does the work and its events are handed on to an FBHighNativeAdListener.
 */
public final class FBHighBannerAd {

    private final FBLowerBannerAd bannerAd = new FBLowerBannerAd();

    public final void load(final Context context, final String placementId) {
        bannerAd.load(context, placementId);
    }

    public final void setNativeAdListener(final FBHighNativeAdListener listener) {
        bannerAd.setNativeAdListener(listener == null ? null : new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                listener.onLoggingImpression(ad);
            }
        });
    }

    public final void release() {
        bannerAd.release();
    }

    public final AdView getBannerAd() {
        return bannerAd.getBannerAd();
    }

    public final View getBannerAdView() {
        return bannerAd.getBannerAdView();
    }
}
