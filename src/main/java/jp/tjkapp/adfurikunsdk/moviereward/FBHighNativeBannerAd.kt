/*
 * Wraps a NativeBannerAd and turns it into a view. load creates a new ad whose internal listener
 * stores the loaded ad, then forwards every event to the external listener. setup builds a
 * LinearLayout container and renders a NativeBannerAdView into it with the stored colors, and
 * changeNativeAdViewSize resizes the container and renders again. The view is available only after
 * load, then onAdLoaded, then setup; release drops the ad, container and listeners.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdViewAttributes
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView

class FBHighNativeBannerAd {

    /**
     * Null until onAdLoaded stores the ad, so a new load does not hand out the previous ad while
     * the new one is loading.
     */
    private var nativeBannerAd: NativeBannerAd? = null
    /**
     * Holds the rendered ad view; replaced by resetContainer and returned by
     * getNativeBannerAdView.
     */
    private var container: LinearLayout? = null
    private var adListener: NativeAdListener? = null
    private var externalListener: FBHighNativeAdListener? = null
    /**
     * The template used by both renderAd and rerender; nothing in this class changes it.
     */
    private var bannerType = NativeBannerAdView.Type.HEIGHT_100
    private var backgroundColor = Color.WHITE
    private var titleColor = -0x6F6B64 // #90949C
    private var buttonTextColor = Color.WHITE
    private var descriptionColor = -0xB1A99B // #4E5665
    private var buttonColor = -0xBF7F01 // #4080FF

    fun load(context: Context, placementId: String) {
        // Clears the old ad first. The new NativeBannerAd is kept only if the listener's
        // onAdLoaded runs.
        nativeBannerAd = null
        NativeBannerAd(context, placementId).also {
            it.setAdListener(getAdListener())
            it.loadAd()
        }
    }

    fun changeNativeAdViewSize(context: Context?, width: Int, height: Int) {
        container?.apply {
            // New centered FrameLayout params are applied. rerender then rebuilds the ad view, but
            // only while an ad is loaded.
            layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
            rerender(context)
        }
    }

    fun getNativeBannerAd(): NativeBannerAd? {
        return nativeBannerAd
    }

    fun getNativeBannerAdView(): View? {
        return container
    }

    fun isLoaded(): Boolean {
        // False when there is no ad, it has not loaded yet, or it has been invalidated.
        return nativeBannerAd?.let {
            it.isAdLoaded && !it.isAdInvalidated
        } ?: return false
    }

    fun release() {
        nativeBannerAd?.unregisterView()
        nativeBannerAd = null
        container = null
        adListener = null
        externalListener = null
    }

    fun registerViewForInteraction(view: View, adIconView: AdIconView) {
        nativeBannerAd?.registerViewForInteraction(view, adIconView)
    }

    fun registerViewForInteraction(view: View, adIconView: AdIconView, clickableViews: List<View>) {
        nativeBannerAd?.registerViewForInteraction(view, adIconView, clickableViews)
    }

    /**
     * The internal listener reads this field each time an event arrives, so it can be set before
     * or after load.
     */
    fun setNativeAdListener(listener: FBHighNativeAdListener?) {
        externalListener = listener
    }

    fun setup(context: Context?) {
        // Builds only when context is non-null and the container has no parent; an attached
        // container is left alone. With no loaded ad it returns without building anything.
        context?.takeIf { container?.parent == null }?.also {
            val nativeAd = nativeBannerAd ?: return
            resetContainer(it)
            renderAd(it, nativeAd)
        }
    }

    private fun getAdListener(): NativeAdListener? {
        // One listener instance is reused across repeated load calls.
        if (adListener == null) {
            adListener = object : NativeAdListener {
                override fun onAdClicked(ad: Ad?) {
                    externalListener?.onAdClicked(ad)
                }

                override fun onAdLoaded(ad: Ad?) {
                    ad?.also {
                        // The ad from the callback replaces the stored one; a null ad keeps the
                        // previous value but is still forwarded.
                        nativeBannerAd = it as NativeBannerAd
                    }
                    externalListener?.onAdLoaded(ad)
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    externalListener?.onError(ad, adError)
                }

                override fun onLoggingImpression(ad: Ad?) {
                    externalListener?.onLoggingImpression(ad)
                }

                override fun onMediaDownloaded(ad: Ad?) {
                    externalListener?.onMediaDownloaded(ad)
                }
            }
        }
        return adListener
    }

    private fun resetContainer(context: Context?) {
        context?.also {
            // The old container is emptied and removed from its parent before a new LinearLayout
            // replaces it.
            container?.also { lltContainer ->
                lltContainer.removeAllViews()
                (lltContainer.parent as? ViewGroup)?.removeView(lltContainer)
            }
            container = LinearLayout(it).also {
                // The container background is always white; backgroundColor only styles the
                // rendered ad view.
                it.setBackgroundColor(Color.WHITE)
            }
        }
    }

    private fun renderAd(context: Context?, ad: NativeBannerAd?) {
        context?.also {
            val viewAttributes = NativeAdViewAttributes()
                .setBackgroundColor(backgroundColor)
                .setTitleTextColor(titleColor)
                .setDescriptionTextColor(descriptionColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(buttonTextColor)
                .setButtonColor(buttonColor)
            val adView = NativeBannerAdView.render(it, ad, bannerType, viewAttributes)
            // Index 0 puts the ad view first in the container.
            container?.addView(adView,0)
        }
    }

    private fun rerender(context: Context?) {
        // Renders again only when the ad reports it is loaded; otherwise the container keeps its
        // current content.
        context?.takeIf { nativeBannerAd?.isAdLoaded == true }
            ?.also {context ->
                container?.removeAllViews()

                val viewAttributes = NativeAdViewAttributes()
                    .setBackgroundColor( backgroundColor)
                    .setTitleTextColor( titleColor)
                    .setDescriptionTextColor(descriptionColor)
                    .setButtonBorderColor(buttonColor)
                    .setButtonTextColor(buttonTextColor)
                    .setButtonColor(buttonColor)
                val adView = NativeBannerAdView.render(context, nativeBannerAd, bannerType, viewAttributes)
                container?.addView(adView,0)
            }

    }

}
