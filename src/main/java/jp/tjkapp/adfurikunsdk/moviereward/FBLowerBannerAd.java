/*
 * Wraps a Facebook Audience Network 50 dp banner. load releases any earlier banner, puts a new
 * AdView in a fresh white RelativeLayout and starts the request with a shared listener that
 * forwards events to an optional AdListener. getBannerAdView returns the container for the app to
 * place in its layout; release destroys the AdView and detaches the container.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class FBLowerBannerAd {

    /**
     * Replaced by the ad passed to onAdLoaded; null after release.
     */
    private AdView bannerAd;
    private RelativeLayout adContainer;
    private AdListener adListener;
    /**
     * App callback set by setNativeAdListener; read when each event fires.
     */
    private AdListener nativeAdListener;

    /**
     * Releasing first destroys the previous banner and detaches its container. The listener is
     * attached before loadAd so no event is missed.
     */
    public final void load(final Context context, final String placementId) {
        release();

        bannerAd = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
        if (bannerAd == null) return;

        resetAdContainer(context);
        if (adContainer != null) {
            adContainer.addView(bannerAd);
        }

        // Set an AdListener
        bannerAd.setAdListener(getAdListenerInstance());
        // Request an ad
        bannerAd.loadAd();
    }

    public final void setNativeAdListener(com.facebook.ads.AdListener listener) {
        nativeAdListener = listener;
    }

    /**
     * Destroys the AdView before dropping it; safe to call when nothing is loaded, since each step
     * checks for null.
     */
    public final void release() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;

        if (adContainer != null) {
            adContainer.removeAllViews();

            // Detached here, since resetAdContainer finds no container after a release.
            Object parentObj = adContainer.getParent();
            if (parentObj instanceof ViewGroup) {
                ((ViewGroup) parentObj).removeView(adContainer);
            }
        }
        adContainer = null;
    }

    public final AdView getBannerAd() {
        return bannerAd;
    }

    public final View getBannerAdView() {
        return adContainer;
    }

    private void resetAdContainer(Context context) {
        if (context != null) {
            if (adContainer != null) {
                // remove child view and parent
                adContainer.removeAllViews();

                Object parentObj = adContainer.getParent();
                if (parentObj instanceof ViewGroup) {
                    ((ViewGroup) parentObj).removeView(adContainer);
                }
            }
            adContainer = new RelativeLayout(context);
            adContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Created once and reused; onAdLoaded stores the ad before forwarding, and all four events go
     * to the app listener when set.
     */
    private AdListener getAdListenerInstance() {
        if (adListener == null) {
            adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onError(ad, adError);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad != null) {
                        bannerAd = (AdView) ad;
                    }
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdLoaded(ad);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onAdClicked(ad);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (nativeAdListener != null) {
                        nativeAdListener.onLoggingImpression(ad);
                    }
                }
            };
        }
        return adListener;
    }
}
