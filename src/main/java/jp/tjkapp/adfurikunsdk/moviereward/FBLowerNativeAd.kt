/*
 * Wraps a Facebook Audience Network NativeAd and builds its on-screen view in code. load creates a
 * fresh MediaView and starts a NativeAd request, and the cached AdListener stores the ad only when
 * onAdLoaded arrives, forwarding every ad event to the FBLowerNativeAdListener. setup must follow
 * that callback: it rebuilds a white RelativeLayout holding a top media area and a bottom content
 * strip, registers it with the ad, and sizes it through changeNativeAdViewSize. All child sizes
 * are derived from the requested width and height, scaled against a 16:9 shape, and release drops
 * every reference.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.NativeAd

class FBLowerNativeAd {

    companion object {
        // Common Facebook Ad id
        const val CONTENT_VIEW_ID = 107
        /**
         * Fixed child ids, used by findViewById on rootLayout when resizing and by the RIGHT_OF
         * and LEFT_OF rules that place the text column between the icon and the call-to-action.
         */
        const val MEDIA_VIEW_ID = 101
        const val AD_IMAGE_ID = 102
        const val AD_TITLE_ID = 103
        const val AD_BODY_ID = 104
        const val AD_AC_VIEW_ID = 105
        const val AD_CALL_TO_ACTION_ID = 106
    }

    /**
     * Replaced on every setup and returned by getNativeAdView, so it stays null until a setup with
     * a loaded ad.
     */
    private var rootLayout: RelativeLayout? = null

    var mediaView: MediaView? = null
        private set
    /**
     * Assigned only in onAdLoaded, so it is null between a load call and that callback, and
     * isLoaded reads false.
     */
    var nativeAd: NativeAd? = null
        private set

    /**
     * Both SDK listeners are built lazily once and reused across loads; they forward to the two
     * public listener fields read at call time, so a listener set later still receives events.
     */
    private var adListener: AdListener? = null
    private var internalMediaViewListener: MediaViewListener? = null
    private var nativeAdListener: FBLowerNativeAdListener? = null
    private var mediaViewListener: FBLowerMediaViewListener? = null

    /**
     * Converts with display density, e.g. 4 dp at density 2.0 gives 8.0 px; callers truncate with
     * toInt.
     */
    private fun dpToPx(context: Context, dp: Int): Float {
        return (dp * context.resources.displayMetrics.density)
    }

    /**
     * Compares the view's shape with 16:9, e.g. 1600x900 gives 1.0 and 800x900 gives 0.889/1.778 =
     * 0.5. A non-positive side returns 1.0, so the division never sees zero.
     */
    private fun computeAspectScale(width: Int, height: Int): Float {
        if (width <= 0 || height <= 0) {
            return 1.0f
        }

        val aspectRatio = width/height.toFloat()
        val scale = 16/9f
        return aspectRatio/scale
    }

    /**
     * Clearing nativeAd first makes isLoaded false and makes setup return until the new ad
     * arrives. The NativeAd built here is not kept in a field; it comes back through onAdLoaded.
     */
    fun load(context: Context, placementId: String) {
        nativeAd = null
        createMediaView(context)

        NativeAd(context, placementId).apply {
            setAdListener(getAdListener())
            loadAd(NativeAd.MediaCacheFlag.ALL) // Load & Cache All
        }
    }

    /**
     * Does nothing until an ad has loaded.
     */
    fun registerViewForInteraction(view: View) {
        nativeAd?.let {
            it.registerViewForInteraction(view)
        }
    }

    fun registerViewForInteraction(
        view: View,
        clickableViews: List<View>) {

        nativeAd?.let {
            it.registerViewForInteraction(view, clickableViews)
        }
    }

    /**
     * unregisterView runs before the ad reference is dropped; the root layout is not detached from
     * any parent here. With the listener fields cleared, callbacks that still reach the cached SDK
     * listener forward to nothing.
     */
    fun release() {
        nativeAd?.unregisterView()
        nativeAd = null
        rootLayout = null

        mediaView = null
        adListener = null
        internalMediaViewListener = null
        nativeAdListener = null
        mediaViewListener = null
    }

    fun setMediaViewListener(listener: FBLowerMediaViewListener?) {
        mediaViewListener = listener
    }

    fun setNativeAdListener(listener: FBLowerNativeAdListener?) {
        nativeAdListener = listener
    }

    /**
     * Returns silently on a null context or when no ad has loaded. unregisterView comes first so
     * the previous root stops being bound to the ad, and resetRootLayout must precede both add
     * steps because they add into the new rootLayout. Only the call-to-action view, when the ad
     * has one, is listed as clickable.
     */
    fun setup(context: Context?, width: Int, height: Int) {
        if (context == null) {
            return
        }

        val ad = nativeAd
        if (ad == null) {
            return
        }

        ad.unregisterView()
        resetRootLayout(context)
        addMediaView(context, ad)
        addAdContentViews(context, ad)

        rootLayout?.let {
            val clickableViews = ArrayList<View>()
            it.findViewById<View?>(AD_CALL_TO_ACTION_ID)?.let { callToAction ->
                clickableViews.add(callToAction)
            }

            ad.registerViewForInteraction(it, clickableViews)
            // Sizing runs last because it looks children up by id, and they exist only after the
            // add steps.
            changeNativeAdViewSize(width, height)
        }
    }

    fun getNativeAdView(): View? {
        return rootLayout
    }

    val isLoaded: Boolean
        get() {
            return nativeAd?.isAdLoaded ?: false
        }

    /**
     * Can be called again to resize without rebuilding. The root gets FrameLayout params centered
     * in its host, then the media area and the content strip are sized from the same width and
     * height.
     */
    fun changeNativeAdViewSize(width: Int, height: Int) {
        rootLayout?.let {
            it.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)

            layoutMediaView(it, width, height)
            resizeAdViews(it, width, height)
        }
    }

    /**
     * The media view takes 80% of the height, pinned to the top, and the AdChoices icon becomes a
     * square 14% of that, e.g. height 500 gives media 400 px and a 56 px icon.
     */
    private fun layoutMediaView(rootLayout: RelativeLayout, width: Int, height: Int) {
        var mediaHeight = (height * 0.8).toInt()

        // Media View
        mediaView?.let {
            val layoutParams = RelativeLayout.LayoutParams(
                width,
                mediaHeight)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            it.layoutParams = layoutParams
        }

        // AdsChoice
        rootLayout.findViewById<View?>(AD_AC_VIEW_ID)?.let {
            (it as? AdChoicesView)?.apply {
                // Reuses the params set in addMediaView, so its top-right rules and right margin
                // stay while only the size changes.
                val choiceLayoutParam = layoutParams

                val choiceSize = (mediaHeight * 0.14).toInt()
                choiceLayoutParam.width = choiceSize
                choiceLayoutParam.height = choiceSize
                layoutParams = choiceLayoutParam
            }
        }
    }

    /**
     * Changes only the media view's existing params in place; the content strip and AdChoices icon
     * keep their sizes.
     */
    fun changeMediaViewSize(width: Int, height: Int) {
        mediaView?.let {
            it.layoutParams.width = width
            it.layoutParams.height = height
        }
    }

    /**
     * Empties the old root and removes it from its host before replacing it, so the old view does
     * not stay on screen. The new root has no layout params until changeNativeAdViewSize sets
     * them.
     */
    private fun resetRootLayout(context: Context) {
        context?.let {
            rootLayout?.let {
                it.removeAllViews()
                val viewGroup = it.parent
                if (viewGroup is ViewGroup) {
                    viewGroup.removeView(it)
                }
            }

            val newRootLayout = RelativeLayout(it)
            rootLayout = newRootLayout

            newRootLayout.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Groups the media view and the AdChoices icon in one RelativeLayout. That group is added to
     * the root only if it has a child, and the media view is reused across setups because it is
     * created in load, not here.
     */
    private fun addMediaView(context: Context, ad: NativeAd) {
        context?.let {
            val adArea = RelativeLayout(context)
            mediaView?.apply {
                setNativeAd(ad)
                // It first leaves the media area of an earlier setup.
                (parent as? ViewGroup)?.removeView(this)
                adArea.addView(this)
            }

            // AdChoice Icon
            if (ad.adChoicesIcon != null) {
                val adChoicesView = AdChoicesView(context, ad, true)
                adChoicesView.id = AD_AC_VIEW_ID
                val adChoicesParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The icon sits in the top-right corner with a 4 dp gap from the right edge.
                adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                adChoicesParams.rightMargin = dpToPx(context, 4).toInt()
                adChoicesView.layoutParams = adChoicesParams

                adArea.addView(adChoicesView)
            }

            if (adArea.childCount > 0) {
                rootLayout?.let {
                    it.addView(adArea)
                }
            }
        }
    }

    /**
     * Builds the bottom strip: icon on the left, call-to-action on the right, and a vertical
     * title/body column between them. Each piece is created only when the ad supplies that asset.
     */
    private fun addAdContentViews(context: Context?, ad: NativeAd) {
        if (context == null) {
            return
        }

        RelativeLayout(context).apply {
            id = CONTENT_VIEW_ID
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

            // Ad Image Icon View
            if (ad.adIcon != null) {
                ImageView(context).apply {
                    id = AD_IMAGE_ID
                    NativeAd.downloadAndDisplayImage(ad.adIcon, this)
                    // The MATCH_PARENT width is temporary; resizeAdViews replaces width and height
                    // with a square icon size.
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = dpToPx(context, 4).toInt()
                    }
                    addView(this)
                }
            }

            // Ad Call To Action
            ad.adCallToAction?.let {
                // A rounded, filled label; in setup it is the only view registered as clickable.
                TextView(context).apply {
                    id = AD_CALL_TO_ACTION_ID
                    text = it
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    setBackgroundDrawable(GradientDrawable().apply {
                        cornerRadius = dpToPx(context, 5)
                        setColor(Color.parseColor("#4286F4"))
                    })
                    val padding = dpToPx(context, 4).toInt()
                    setPadding(padding,0,padding,0)

                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        rightMargin = dpToPx(context, 4).toInt()
                    }
                    addView(this)
                }
            }

            // Ad Text Layout (title and body)
            val adTextLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, AD_IMAGE_ID)
                    addRule(RelativeLayout.LEFT_OF, AD_CALL_TO_ACTION_ID)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    leftMargin = dpToPx(context, 4).toInt()
                    rightMargin = dpToPx(context, 4).toInt()
                }
            }

            // Ad Title View
            ad.adTitle?.let {
                TextView(context).apply {
                    id = AD_TITLE_ID
                    text = it
                    typeface = Typeface.DEFAULT_BOLD
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    adTextLayout.addView(this)
                }
            }

            // Ad Body
            ad.adBody?.let {
                TextView(context).apply {
                    id = AD_BODY_ID
                    text = it
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                    adTextLayout.addView(this)
                }
            }

            // Empty containers are left out, so resizeAdViews finds no view by that id and skips
            // that step.
            if (adTextLayout.childCount > 0) {
                addView(adTextLayout)
            }

            if (childCount > 0) {
                rootLayout?.let {
                    it.addView(this)
                }
            }
        }
    }

    /**
     * Everything scales from one base of 20% of the height times the aspect scale. For 1600x900
     * the base is 180 px: strip 180, icon 144 square, button 144 high with 54 px text, title 72
     * px, body 36 px; at 800x900 the base halves to 90. Text sizes are set in raw pixels, so they
     * follow the view size, not the screen density.
     */
    private fun resizeAdViews(rootLayout: RelativeLayout, width: Int, height: Int) {
        val aspectScale: Float = computeAspectScale(width, height)
        val adViewBaseSize: Double = 0.20 * height.toDouble() * aspectScale

        // Container
        rootLayout.findViewById<View?>(CONTENT_VIEW_ID)?.let {
            val containerView = it as? RelativeLayout
            containerView?.apply {
                val containerParams = containerView.layoutParams
                containerParams.height = adViewBaseSize.toInt()
                containerView.layoutParams = containerParams
            }
        }

        // Ad Image View
        rootLayout.findViewById<View?>(AD_IMAGE_ID)?.let {
            (it as? ImageView)?.apply {
                val adImageLayoutParam = layoutParams
                val iconSize = (adViewBaseSize * 0.8).toInt()
                adImageLayoutParam.height = iconSize
                adImageLayoutParam.width = iconSize
            }
        }

        // CTA
        rootLayout.findViewById<View?>(AD_CALL_TO_ACTION_ID)?.let {
            (it as? TextView)?.apply {
                layoutParams.height = (adViewBaseSize * 0.8).toInt()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (adViewBaseSize * 0.3).toFloat())
            }
        }

        // Ad Title View
        rootLayout.findViewById<View?>(AD_TITLE_ID)?.let {
            (it as? TextView)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (adViewBaseSize * 0.4).toFloat())
            }
        }

        // Body
        rootLayout.findViewById<View?>(AD_BODY_ID)?.let {
            (it as? TextView)?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (adViewBaseSize * 0.2).toFloat())
            }
        }
    }

    /**
     * onAdLoaded is where nativeAd gets assigned, by casting the delivered Ad to NativeAd; the
     * event is forwarded even when the ad is null.
     */
    private fun getAdListener(): AdListener? {
        if (adListener == null) {
            adListener = object : AdListener {
                override fun onAdLoaded(ad: Ad?) {
                    if (ad != null) {
                        nativeAd = ad as NativeAd
                    }
                    nativeAdListener?.onAdLoaded(ad)
                }

                override fun onAdClicked(ad: Ad?) {
                    nativeAdListener?.onAdClicked(ad)
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    nativeAdListener?.onError(ad, error)
                }

                override fun onLoggingImpression(ad: Ad?) {
                    nativeAdListener?.onLoggingImpression(ad)
                }
            }
        }
        return adListener
    }

    /**
     * Relays each MediaView event unchanged to whatever mediaViewListener holds at the moment it
     * fires.
     */
    private fun getInternalMediaViewListener(): MediaViewListener? {
        if (internalMediaViewListener == null) {
            internalMediaViewListener = object : MediaViewListener {
                override fun onComplete(view: MediaView?) {
                    mediaViewListener?.onComplete(view)
                }

                override fun onEnterFullscreen(view: MediaView?) {
                    mediaViewListener?.onEnterFullscreen(view)
                }

                override fun onExitFullscreen(view: MediaView?) {
                    mediaViewListener?.onExitFullscreen(view)
                }

                override fun onFullscreenBackground(view: MediaView?) {
                    mediaViewListener?.onFullscreenBackground(view)
                }

                override fun onFullscreenForeground(view: MediaView?) {
                    mediaViewListener?.onFullscreenForeground(view)
                }

                override fun onPause(view: MediaView?) {
                    mediaViewListener?.onPause(view)
                }

                override fun onPlay(view: MediaView?) {
                    mediaViewListener?.onPlay(view)
                }

                override fun onVolumeChange(view: MediaView?, volumeLevel: Float) {
                    mediaViewListener?.onVolumeChange(view, volumeLevel)
                }
            }
        }
        return internalMediaViewListener
    }

    /**
     * Called from load, so each load gets a new MediaView carrying the fixed id and the shared
     * internal listener.
     */
    private fun createMediaView(context: Context) {
        context?.let {
            MediaView(it).apply {
                id = MEDIA_VIEW_ID
                setListener(getInternalMediaViewListener())
                mediaView = this
            }
        }
    }
}
