// Stand-in for the Adfurikun SDK's mediation (an outside ad service): base of the banner workers.
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class BannerWorker {
    companion object {
        const val TAG = "adfurikun"
    }

    /** What a worker reports to its host. */
    interface Listener {
        fun onLoaded(worker: BannerWorker, info: AdfurikunBannerAdInfo)
        fun onLoadFail(worker: BannerWorker, adNetworkKey: String, errorMessage: String?)
        fun onError(worker: BannerWorker, error: AdfurikunMovieError, adNetworkKey: String)
        fun onClick(worker: BannerWorker)
        fun onViewable(worker: BannerWorker)
    }

    private var mOptions: Bundle? = null
    private var mAdType = 0
    private var mListener: Listener? = null
    private var viewableChecker: ViewableChecker? = null

    /** The host's part: the network's settings, the ad type (0 or 21: banner) and where the reports go. */
    fun init(options: Bundle?, adType: Int, listener: Listener?) {
        mOptions = options
        mAdType = adType
        mListener = listener
    }

    abstract fun getAdNetworkKey(): String
    abstract fun getAdNetworkName(): String
    abstract fun isEnable(): Boolean
    abstract fun isProvideTestMode(): Boolean
    abstract fun isPrepared(): Boolean
    abstract fun initWorker()
    abstract fun preload()

    open fun destroy() {
        viewableChecker?.stopCheckViewable()
        viewableChecker = null
        mListener = null
    }

    open fun play() {
    }

    open fun getNativeAdView(): View? = null

    /** Whether the network's SDK, known by one of its classes, is bundled. */
    fun isEnable(adNetworkKey: String, className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            LogUtil.debug_e(TAG, "$adNetworkKey: $className not found")
            false
        }
    }

    fun workerName(): String = javaClass.simpleName
    fun bundle(): Bundle? = mOptions
    fun currentActivity(): Activity? = AdfurikunSdk.getCurrentActivity()
    fun adType() = mAdType

    /** The worker's own test mode: none offline. */
    fun getMIsTestMode() = false

    fun notifyLoaded(info: AdfurikunBannerAdInfo) {
        mListener?.onLoaded(this, info)
    }

    fun sendLoadFail(adNetworkKey: String, errorMessage: String?) {
        mListener?.onLoadFail(this, adNetworkKey, errorMessage)
    }

    fun notifyError(error: AdfurikunMovieError, adNetworkKey: String) {
        mListener?.onError(this, error, adNetworkKey)
    }

    fun notifyClick() {
        mListener?.onClick(this)
    }

    /** From the impression on, the banner's view is watched until it has been viewable (50 % for 1 s). */
    fun createViewableChecker() {
        val view = getNativeAdView() ?: return
        viewableChecker?.stopCheckViewable()
        viewableChecker = ViewableChecker(ViewableDefinition(50, 1000, 1000)) {
            mListener?.onViewable(this)
        }.also { it.startCheckViewable(view) }
    }
}
