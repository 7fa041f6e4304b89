/*
 * Adapts Audience Network native and native-banner ads to the LightAdWorker lifecycle. initWorker
 * reads placement_id, from_root and banner_type from options(), then creates at most one wrapper:
 * FBLowerNativeAd or FBHighNativeAd for banner type 1, chosen by Util.isFBLowerVersion(), or
 * FBHighNativeBannerAd for type 2 when that check is false. setup, preload, changeAdSize,
 * getAdView and isPrepared then act on whichever wrapper is non-null. Load callbacks wrap the
 * loaded ad in FanParts and report it to the base class. Start is reported either directly at the
 * network impression or after ViewableChecker finds vimpTargetView visible, and the impressed flag
 * then ends all further checking.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeBannerAd

class LightAdWorker_6016 : LightAdWorker() {
    companion object {
    }

    /**
     * This key is passed into every load-success info object and into the isEnable check.
     */
    override fun getAdNetworkKey() = "6016"
    override fun getAdNetworkName() = "Facebook Audience Networks"
    override fun isProvideTestMode() = true
    
    /**
     * Only one wrapper and its listeners are set by initWorker; the rest stay null, so the ?.
     * calls on them elsewhere in the class do nothing.
     */
    private var lowerNativeAd: FBLowerNativeAd? = null
    private var lowerNativeAdListener: FBLowerNativeAdListener? = null
    private var lowerMediaViewListener: FBLowerMediaViewListener? = null

    private var highNativeAd: FBHighNativeAd? = null
    private var highNativeAdListener: FBHighNativeAdListener? = null
    private var highMediaViewListener: FBHighMediaViewListener? = null
    
    private var highNativeBannerAd: FBHighNativeBannerAd? = null
    private var highNativeBannerAdListener: FBHighNativeAdListener? = null
    
    /**
     * A new checker is built on each impression callback that needs a viewability check. It is
     * stopped by pause (while not impressed) and by destroy.
     */
    private var viewableChecker:ViewableChecker? = null
    /**
     * This is the view measured for viewability. It is set only through setVimpTargetView; while
     * it is null, startViewableCheck does nothing, and the checker path never reaches notifyStart.
     */
    private var vimpTargetView: View? = null

    /**
     * Only the ViewableChecker callback sets this to true. From then on pause no longer stops the
     * checker and resume no longer restarts it.
     */
    private var impressed = false
    
    private var placementId: String? = null
    private var fromRoot = false
    /**
     * This is cached once in initWorker and stays false before that, so getAdView, isPrepared and
     * getMediaView called earlier read the high wrappers.
     */
    private var fbLowerVersion = false
    /**
     * Defaults to 1 when options lack banner_type. Value 1 builds a native ad wrapper and 2 a
     * native banner wrapper; any other value builds none, yet getAdView and isPrepared treat every
     * value other than 1 as the banner path.
     */
    private var bannerType = 1
    
    /**
     * Once impressed is true, the checker has already fired its callback, so it is left alone.
     */
    private fun stopViewableCheck() {
        if (!impressed) {
            viewableChecker?.stopCheckViewable()
        }
    }

    /**
     * Creates the listener on first use and caches it, so repeated calls return the same instance
     * until destroy clears the field.
     */
    private fun createLowerNativeAdListener(): FBLowerNativeAdListener {
        if (lowerNativeAdListener == null) {
            lowerNativeAdListener = object : FBLowerNativeAdListener {
                override fun onAdClicked(ad: Ad) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdClicked")
                    notifyClick()
                }

                // The ad is read from the lowerNativeAd wrapper, not from the callback parameter.
                // If the wrapper holds no ad, this only logs, and neither success nor failure is
                // reported.
                override fun onAdLoaded(ad: Ad) {
                    val nativeAd: NativeAd? = lowerNativeAd?.nativeAd
                    if (nativeAd != null) {
                        // An adType() of 17 is reported as a rectangle info, any other value as a
                        // native info. Both carry a FanParts built with the current adWidth() and
                        // adHeight().
                        if (adType() == 17) {
                            notifyLoadSuccess(AdfurikunRectangleAdInfo(null, getAdNetworkKey(), nativeAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeAd, adWidth(), adHeight())))
                        } else {
                            notifyLoadSuccess(AdfurikunNativeAdInfo(null, getAdNetworkKey(), nativeAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeAd, adWidth(), adHeight())))
                        }
                        LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded　placementId=${nativeAd.placementId}")
                    } else {
                        LogUtil.debug_e("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded received empty ad (null)")
                    }
                }

                override fun onError(ad: Ad?, error: AdError?) {

                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onError:${error?.errorMessage}")
                    // Every network error maps to PLAYER_ITEM_LOAD_FAILURE, with the network's
                    // code and message passed alongside. A null error passes a null code and
                    // message.
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE), error?.errorCode, error?.errorMessage)
                }

                override fun onLoggingImpression(ad: Ad) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onLoggingImpression")

                    // On this path, start is always reported through the viewability check and
                    // never directly.
                    setupViewableChecker()

                }
            }
        }
        
        return lowerNativeAdListener!!
    }

    /**
     * Of these callbacks, only onComplete changes state; the others just log.
     */
    private fun createLowerMediaViewListener(): FBLowerMediaViewListener {
        if (lowerMediaViewListener == null) {
            lowerMediaViewListener = object : FBLowerMediaViewListener {
                override fun onComplete(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onComplete")
                    // The guard makes completion one-shot, so a second onComplete does not set the
                    // flags again.
                    if (!isMovieCompleted() ) {
                        setMovieCompleted(true)
                        setPlaybackFinished(true)
                    }
                }

                override fun onEnterFullscreen(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onEnterFullscreen")
                }

                override fun onExitFullscreen(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onExitFullscreen")
                }

                override fun onFullscreenBackground(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onFullscreenBackground")
                }

                override fun onFullscreenForeground(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onFullscreenForeground")
                }

                override fun onPause(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onPause")
                }

                override fun onPlay(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onPlay")
                }

                override fun onVolumeChange(mediaView: MediaView, volume: Float) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onVolumeChange")
                }
            }
        }
        
        return lowerMediaViewListener!!
    }
    
    /**
     * Matches the lower listener except in impression handling and the extra onMediaDownloaded
     * callback.
     */
    private fun createHighNativeAdListener() : FBHighNativeAdListener {
        if (highNativeAdListener == null) {
            highNativeAdListener = object : FBHighNativeAdListener {
                override fun onAdClicked(ad: Ad) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdClicked")
                    notifyClick()
                }

                override fun onAdLoaded(ad: Ad) {
                    val nativeAd: NativeAd? = highNativeAd?.nativeAd
                    if (nativeAd != null) {
                        if (adType() == 17) {
                            notifyLoadSuccess(AdfurikunRectangleAdInfo(null, getAdNetworkKey(), nativeAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeAd, adWidth(), adHeight())))
                        } else {
                            notifyLoadSuccess(AdfurikunNativeAdInfo(null, getAdNetworkKey(), nativeAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeAd, adWidth(), adHeight())))
                        }
                        LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded　placementId=${nativeAd.placementId}")
                    } else {
                        LogUtil.debug_e("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded received empty ad (null)")
                    }
                }

                override fun onError(ad: Ad?, error: AdError?) {

                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onError:${error?.errorMessage}")
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE), error?.errorCode, error?.errorMessage)
                }

                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onLoggingImpression")

                    // Video ads report start as soon as the network logs an impression. Other ads
                    // must first pass the viewability check.
                    if (highNativeAd?.isVideoAd == true) {
                        notifyStart()

                    } else {
                        setupViewableChecker()
                    }
                }

                override fun onMediaDownloaded(ad: Ad?) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onMediaDownloaded")

                }
            }
        }
        
        return highNativeAdListener!!
    }
    
    private fun createHighMediaViewListener(): FBHighMediaViewListener {
        if (highMediaViewListener == null) {
            highMediaViewListener = object : FBHighMediaViewListener {
                override fun onComplete(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onComplete")
                    if (!isMovieCompleted() ) {
                        setMovieCompleted(true)
                        setPlaybackFinished(true)
                    }
                }

                override fun onEnterFullscreen(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onEnterFullscreen")
                }

                override fun onExitFullscreen(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onExitFullscreen")
                }

                override fun onFullscreenBackground(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onFullscreenBackground")
                }

                override fun onFullscreenForeground(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onFullscreenForeground")
                }

                override fun onPause(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onPause")
                }

                override fun onPlay(mediaView: MediaView) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onPlay")
                }

                override fun onVolumeChange(mediaView: MediaView, volume: Float) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: MediaViewListener.onVolumeChange")
                }
            }
        }
        
        return highMediaViewListener!!
    }

    /**
     * The banner type reuses the FBHighNativeAdListener interface, but reads its ad through
     * getNativeBannerAd(). initWorker attaches no media view listener on this path.
     */
    private fun createHighNativeBannerAdListener(): FBHighNativeAdListener {
        if (highNativeBannerAdListener == null) {
            highNativeBannerAdListener = object : FBHighNativeAdListener {
                override fun onAdClicked(ad: Ad) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdClicked")
                    notifyClick()
                }

                override fun onAdLoaded(ad: Ad) {
                    val nativeBannerAd: NativeBannerAd? = highNativeBannerAd?.getNativeBannerAd()
                    if (nativeBannerAd != null) {
                        if (adType() == 17) {
                            notifyLoadSuccess(AdfurikunRectangleAdInfo(null, getAdNetworkKey(), nativeBannerAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeBannerAd, adWidth(), adHeight())))
                        } else {
                            notifyLoadSuccess(AdfurikunNativeAdInfo(null, getAdNetworkKey(), nativeBannerAd.placementId
                                    , FanParts(this@LightAdWorker_6016, nativeBannerAd, adWidth(), adHeight())))
                        }
                        LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded　placementId=${nativeBannerAd.placementId}")
                    } else {
                        LogUtil.debug_e("adfurikun", "${logPrefix()}: NativeAdListener.onAdLoaded received empty ad (null)")
                    }
                }

                override fun onError(ad: Ad?, error: AdError?) {

                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onError:${error?.errorMessage}")
                    notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE), error?.errorCode, error?.errorMessage)
                }

                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onLoggingImpression")
                    // Banner impressions always go through the viewability check.
                    setupViewableChecker()

                }

                override fun onMediaDownloaded(ad: Ad?) {
                    LogUtil.debug("adfurikun", "${logPrefix()}: NativeAdListener.onMediaDownloaded")

                }
            }
        }
        
        return highNativeBannerAdListener!!
    }
    
    /**
     * Calls the base prepareViewableCheck(), then takes thresholds from the server adInfo. It
     * builds a checker whose callback marks the impression and reports start, and starts it at
     * once.
     */
    private fun setupViewableChecker() {
        prepareViewableCheck()
        // A null at any step of mediatorCommon, mGetInfo or adInfo falls through to the fixed
        // definition. That definition passes 50, 1000 and 1000 in the same order as vimpPixelRate,
        // vimpDisplayTime and vimpTimerInterval.
        val viewableDefinition = mediatorCommon()?.mGetInfo?.adInfo?.let{
                ViewableDefinition(it.vimpPixelRate, it.vimpDisplayTime, it.vimpTimerInterval)
            }
            // 取得できなかった場合、固定値を利用する
            ?: ViewableDefinition(50, 1000, 1000)
            viewableChecker = ViewableChecker(viewableDefinition) {
                // Viewable判定OK
                impressed = true
                notifyStart()
            }
            startViewableCheck()
    }

    /**
     * Does nothing when impressed is already true, when no target view is set, or when no checker
     * exists yet. A resume before the first impression therefore has no effect.
     */
    private fun startViewableCheck() {
        if (!impressed) {
            vimpTargetView?.let { view ->
                viewableChecker?.startCheckViewable(view)
            }
        }
    }

    /**
     * Resizing runs on the UI thread, and the banner wrapper also needs the activity. With no
     * current activity, nothing is resized.
     */
    override fun changeAdSize(width: Int, height: Int) {

        currentActivity()?.let { activity ->
            activity.runOnUiThread {
                lowerNativeAd?.changeNativeAdViewSize(width, height)
                highNativeAd?.changeNativeAdViewSize(width, height)
                highNativeBannerAd?.changeNativeAdViewSize(activity, width, height)
            }
        }
    }
    
    /**
     * Unlike changeAdSize, this runs on the caller's thread and does not touch the banner wrapper.
     */
    fun changeMediaViewSize(width: Int, height: Int) {
        
        lowerNativeAd?.changeMediaViewSize(width, height)
        highNativeAd?.changeMediaViewSize(width, height)
    }
    
    /**
     * Calls super first, then releases each wrapper and clears its listeners, so the create
     * methods would build fresh listeners next time. The checker is stopped whatever the value of
     * impressed.
     */
    override fun destroy() {
        super.destroy()
        // release
        lowerNativeAd?.release()
        lowerNativeAd = null
        lowerNativeAdListener = null
        lowerMediaViewListener = null

        highNativeAd?.release()
        highNativeAd = null
        highNativeAdListener = null
        highMediaViewListener = null
        
        highNativeBannerAd?.release()
        highNativeBannerAd = null
        highNativeBannerAdListener = null

        viewableChecker?.stopCheckViewable()
        viewableChecker = null
        vimpTargetView = null
    }

    /**
     * Uses the same bannerType and fbLowerVersion choice as initWorker. Returns null when the
     * matching wrapper was never created or has no view yet.
     */
    override fun getAdView(): View? {

        if (bannerType == 1) {
            if (fbLowerVersion) {
                return lowerNativeAd?.getNativeAdView()
            } else {
                return highNativeAd?.nativeAdView
            }
        } else {
            return highNativeBannerAd?.getNativeBannerAdView()
        }
    }

    /**
     * Ignores bannerType, so for a banner worker this returns highNativeAd?.mediaView, which is
     * null because that wrapper is never created there.
     */
    fun getMediaView(): MediaView? {
        if (fbLowerVersion) {
            return lowerNativeAd?.mediaView
        }
        return highNativeAd?.mediaView
    }
    
    /**
     * Boolean.parseBoolean yields true only for "true", in any case. Integer.parseInt throws
     * NumberFormatException for a banner_type that is not an integer.
     */
    override fun initWorker() {
        
        // init
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        options()?.let {
            placementId = it.getString("placement_id")
            it.getString("from_root")?.let { str ->
                fromRoot = java.lang.Boolean.parseBoolean(str)
            }
            it.getString("banner_type")?.let { str ->
                bannerType = Integer.parseInt(str)
            }
        }
        
        // Returning here leaves every wrapper null, so a later preload reports a load failure.
        if (placementId.isNullOrBlank()) {
            LogUtil.debug_e("adfurikun", "${logPrefix()}: init is failed. placement_id is empty")
            return
        }
        
        // This runs only after the placement check, so a blank placement leaves fbLowerVersion
        // false.
        fbLowerVersion = Util.isFBLowerVersion()
        
        if (1 == bannerType) {
            if (fbLowerVersion) {
                lowerNativeAd = FBLowerNativeAd()
                lowerNativeAd?.setNativeAdListener(createLowerNativeAdListener())
                lowerNativeAd?.setMediaViewListener(createLowerMediaViewListener())
            } else {
                highNativeAd = FBHighNativeAd()
                highNativeAd?.setNativeAdListener(createHighNativeAdListener())
                highNativeAd?.setMediaViewListener(createHighMediaViewListener())
            }
        } else if (2 == bannerType) {
            // Banner type 2 combined with the lower-version check creates no wrapper, and preload
            // then reports failure through its all-null check.
            if (!fbLowerVersion) {
                highNativeBannerAd = FBHighNativeBannerAd()
                highNativeBannerAd?.setNativeAdListener(createHighNativeBannerAdListener())
            }
        }
    }

    override fun isEnable(): Boolean {
        return isEnable(getAdNetworkKey(), "com.facebook.ads.AdSettings")
    }

    /**
     * Mirrors the selection in getAdView, and reports false whenever the chosen wrapper is null.
     */
    override fun isPrepared(): Boolean {
        var loaded = false
        if (1 == bannerType) {
            if (fbLowerVersion) {
                lowerNativeAd?.let {
                    loaded = it.isLoaded
                }
            } else {
                highNativeAd?.let {
                    loaded = it.isLoaded
                }
            }
        } else {
            highNativeBannerAd?.let {
                loaded = it.isLoaded()
            }
        }
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $loaded")
        return loaded
    }

    override fun pause() {
        stopViewableCheck()
        super.pause()
    }

    /**
     * Needs both a placementId and a current activity; if either is missing, this falls through to
     * the failure at the end. On the UI thread it calls startLoading and then loads only into the
     * wrapper that exists.
     */
    override fun preload() {

        placementId?.let {
            currentActivity()?.let { activity: Activity ->
                activity.runOnUiThread {
                    startLoading()
                    lowerNativeAd?.load(activity, it)
                    highNativeAd?.load(activity, it)
                    highNativeBannerAd?.load(activity, it)

                    // When initWorker created no wrapper, no load was started, so failure is
                    // reported here instead of through a listener.
                    if (lowerNativeAd == null && highNativeAd == null && highNativeBannerAd == null) {
                        // 広告ロードスキップ
                        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE))
                    }
                }
                // Leaves preload once loading is posted, so the trailing failure fires only when
                // the placement or activity is missing.
                return@preload
            }
        }
        // 広告ロード中断
        notifyLoadFail(AdfurikunMovieError(AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_LOAD_FAILURE))
    }

    /**
     * Restarts the viewability check after the base resume, the reverse of pause, which stops the
     * check before calling super.pause().
     */
    override fun resume() {
        super.resume()
        startViewableCheck()
    }

    /**
     * The view must be set before the impression callback for the check to start on it. A view set
     * later is picked up only by the next resume.
     */
    fun setVimpTargetView(view: View?) {
        vimpTargetView = view
    }

    /**
     * Runs on the UI thread; the banner wrapper takes only the activity. With no current activity,
     * nothing is set up.
     */
    override fun setup(width: Int, height: Int) {

        currentActivity()?.let { activity ->
            activity.runOnUiThread {
                lowerNativeAd?.setup(activity, width, height)
                highNativeAd?.setup(activity, width, height)
                highNativeBannerAd?.setup(activity)
            }
        }
    }
}
