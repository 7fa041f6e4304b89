/*
 * Runs one Facebook Audience Network banner slot for the SDK. initWorker reads the placement and
 * options from the bundle, may switch on test mode, and uses Util.isFBLowerVersion() to create
 * exactly one of two ad wrappers with a matching listener. preload starts loading on the UI
 * thread. The listener's onAdLoaded goes through handleAdLoaded, which adds the ad view,
 * invisible, to the activity's content view, then removes it after 500 ms before reporting loaded
 * and setting prepared. isPrepared, getNativeAdView and destroy all decide which wrapper to use
 * from the lowerVersion flag.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.view.View
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings

internal class BannerWorker_6016 : BannerWorker() {

    /**
     * Built lazily by getHighNativeAdListener and cleared in destroy; it is only used when
     * lowerVersion is false.
     */
    private var highNativeAdListener: FBHighNativeAdListener? = null
    private var lowerAdListener: AdListener? = null
    /**
     * Becomes true only in the delayed step of handleAdLoaded and false again in destroy;
     * isPrepared also needs the wrapper that matches lowerVersion.
     */
    private var prepared: Boolean = false
    private var placementId: String? = null
    /**
     * Stays 3 unless the bundle has "banner_type"; toInt throws NumberFormatException during
     * initWorker on a non-numeric value.
     */
    private var bannerType: Int = 3
    /**
     * Comes from the "from_root" string through toBoolean, so any text other than "true" (case
     * ignored) leaves it false.
     */
    private var fromRoot: Boolean = false
    /**
     * Set once in initWorker. It picks which wrapper and listener are created and which wrapper
     * isPrepared and getNativeAdView read.
     */
    private var lowerVersion: Boolean = false
    internal var highBannerAd: FBHighBannerAd? = null
    internal var lowerBannerAd: FBLowerBannerAd? = null
    /**
     * The content group the ad view was last added to, kept so detachNativeAdView knows where to
     * remove it from.
     */
    private var contentGroup: ViewGroup? = null

    override fun getAdNetworkKey(): String {
        return "6016"
    }

    override fun getAdNetworkName(): String {
        return "Facebook Audience Networks"
    }

    override fun isEnable(): Boolean {
        return super.isEnable("6016", "com.facebook.ads.AdSettings")
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }

    override fun isPrepared(): Boolean {
        val ret = if (lowerVersion) (lowerBannerAd != null && prepared) else (highBannerAd != null && prepared)
        LogUtil.debug(TAG, "${workerName()}: try isPrepared: $ret")
        return ret
    }

    override fun destroy() {
        // Detach runs before release because getNativeAdView still needs the wrappers to find the
        // view to remove.
        super.destroy()
        detachNativeAdView()
        highBannerAd?.release()
        highNativeAdListener = null
        lowerBannerAd?.release()
        lowerAdListener = null
        prepared = false
    }

    override fun initWorker() {
        LogUtil.debug(TAG, "${workerName()}: init")

        bundle()?.also {
            placementId = it.getString("placement_id")
            it.getString("from_root")?.also {
                fromRoot = it.toBoolean()
            }
            it.getString("banner_type")?.also {
                bannerType = it.toInt()
            }
        }

        // With a blank placement no wrapper is created. preload then loads nothing, and isPrepared
        // stays false.
        if (placementId.isNullOrBlank()) {
            LogUtil.debug_e(TAG, "${workerName()}: init is failed. placement_id is empty")
            return
        }

        // Test mode is set only when a test device key exists; a null key skips all three
        // AdSettings calls.
        if (AdfurikunSdk.isAdNetworkTestMode() || getMIsTestMode()) {
            TestModeInfo.getTestDeviceKey()?.also {
                LogUtil.debug(TAG, "${workerName()} Test Mode:[true] DeviceId:[${it}]")
                AdSettings.setTestMode(true)
                AdSettings.addTestDevice(it)
                AdSettings.setTestAdType(AdSettings.TestAdType.IMG_16_9_APP_INSTALL)
            }
        }

        lowerVersion = Util.isFBLowerVersion()

        // Only one wrapper is ever non-null. This lets preload call load on both with safe calls,
        // and only one actually loads.
        if (lowerVersion) {
            lowerBannerAd = FBLowerBannerAd().apply {
                setNativeAdListener(getLowerAdListener())
            }
        } else {
            highBannerAd = FBHighBannerAd().apply {
                setNativeAdListener(getHighNativeAdListener())
            }
        }
    }

    override fun getNativeAdView(): View? {
        return if (lowerVersion) {
            lowerBannerAd?.bannerAdView
        } else {
            highBannerAd?.bannerAdView
        }
    }

    override fun play() {
        // Only changes visibility. The view is not attached here, so it shows only if something
        // else has placed it in a layout.
        getNativeAdView()?.visibility = View.VISIBLE
    }

    private fun attachNativeAdView() {
        val view = getNativeAdView() ?: return
        // Detaching first removes the view from any earlier group and resets contentGroup before
        // the new group is recorded.
        detachNativeAdView()
        val activity = AdfurikunSdk.getCurrentActivity() ?: return
        val group = activity.findViewById<View>(android.R.id.content) as ViewGroup
        contentGroup = group
        // The indexOfChild check stops a duplicate add. INVISIBLE lets the view be laid out
        // without being shown.
        if (group != null && group.indexOfChild(view) == -1) {
            view.visibility = View.INVISIBLE
            group.addView(view)
        }
    }

    private fun detachNativeAdView() {
        val group = contentGroup
        if (group != null) {
            val view = getNativeAdView()
            if (view != null) {
                group.removeView(view)
            }
        }
        contentGroup = null
    }

    override fun preload() {
        // Nothing happens if placementId or the current activity is null.
        placementId?.also {placementId ->
            currentActivity()?.apply {
                runOnUiThread {
                    //アクティビティが死んでるときにloadできなかったらどうしようか
                    highBannerAd?.load(this, placementId)
                    lowerBannerAd?.load(this, placementId)
                }
            }
        }
    }

    private fun handleAdLoaded(adPlacementId: String?) {
        // Only ad types 0 and 21 ever report loaded or set prepared; for any other type, a
        // successful load changes nothing.
        if (adType() == 0 || adType() == 21) {
            attachNativeAdView()
            // detach backend data
            AdfurikunSdk.getMainThreadHandler()?.postDelayed({
                detachNativeAdView()
                notifyLoaded(AdfurikunBannerAdInfo(this, "6016", adPlacementId))
                prepared = true
            }, 500)
        }
    }

    private fun getLowerAdListener(): AdListener? {
        // Created once and reused, so the wrapper always gets the same instance.
        if (lowerAdListener == null) {
            lowerAdListener = object : AdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onError:${adError?.errorMessage}")
                    // One failure is reported twice: as a load-fail event for this network key and
                    // as a PLAYER_ITEM_PLAY_FAILURE error.
                    sendLoadFail(getAdNetworkKey(), errorMessage = adError?.errorMessage)
                    notifyError(
                        AdfurikunMovieError(
                            AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE
                        ),
                        getAdNetworkKey()
                    )
                }

                override fun onAdLoaded(ad: Ad?) {
                    // Reads the ad stored on the wrapper, not the ad callback parameter, so a null
                    // wrapper ad only logs an error.
                    val bannerAd = lowerBannerAd?.bannerAd
                    if (bannerAd != null) {
                        handleAdLoaded(bannerAd.placementId)
                        LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onAdLoaded　placementId=${bannerAd.placementId}")

                    } else {
                        LogUtil.debug_e(
                            TAG,
                            "${workerName()}: NativeAdListener.onAdLoaded received empty ad (null)"
                        )
                    }
                }

                override fun onAdClicked(ad: Ad?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onAdClicked")
                    notifyClick()
                }

                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onLoggingImpression")
                    // An impression starts the viewability check; clicks are only forwarded
                    // through notifyClick.
                    createViewableChecker()
                }
            }
        }
        return lowerAdListener
    }

    private fun getHighNativeAdListener(): FBHighNativeAdListener? {
        if (highNativeAdListener == null) {
            highNativeAdListener = object : FBHighNativeAdListener {
                override fun onError(ad: Ad?, error: AdError?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onError:${error?.errorMessage}")
                    sendLoadFail(getAdNetworkKey(), errorMessage = error?.errorMessage)
                    notifyError(
                        AdfurikunMovieError(
                            AdfurikunMovieError.MovieErrorType.PLAYER_ITEM_PLAY_FAILURE
                        ),
                        getAdNetworkKey()
                    )
                }

                override fun onMediaDownloaded(ad: Ad?) {
                    // Media download is only logged and does not affect prepared.
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onMediaDownloaded")
                }

                override fun onAdClicked(ad: Ad?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onAdClicked")
                    notifyClick()
                }

                override fun onLoggingImpression(ad: Ad?) {
                    LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onLoggingImpression")
                    createViewableChecker()
                }

                override fun onAdLoaded(ad: Ad?) {
                    val bannerAd = highBannerAd?.bannerAd
                    if (bannerAd != null) {
                        handleAdLoaded(bannerAd.placementId)
                        LogUtil.debug(TAG, "${workerName()}: NativeAdListener.onAdLoaded　placementId=${bannerAd.placementId}")

                    } else {
                        LogUtil.debug_e(
                            TAG,
                            "${workerName()}: NativeAdListener.onAdLoaded received empty ad (null)"
                        )
                    }
                }
            }
        }
        return highNativeAdListener
    }

    companion object
}
