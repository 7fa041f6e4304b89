// Stand-in for the Adfurikun SDK's mediation (an outside ad service): base of the native and rectangle ad workers.
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle
import android.view.View

// The mediation server's settings for an ad spot (here only the viewability definition)
class MediatorCommon(val mGetInfo: GetInfo?)
class GetInfo(val adInfo: AdInfo?)
class AdInfo(val vimpPixelRate: Int, val vimpDisplayTime: Int, val vimpTimerInterval: Int)

abstract class LightAdWorker {
    /** What a worker reports to its host. */
    interface Listener {
        fun onLoadSuccess(worker: LightAdWorker, info: AdfurikunNativeAdInfo)
        fun onLoadFail(worker: LightAdWorker, error: AdfurikunMovieError, errorCode: Int?, errorMessage: String?)
        fun onStart(worker: LightAdWorker)
        fun onClick(worker: LightAdWorker)
    }

    private var mOptions: Bundle? = null
    private var mAdType = 0
    private var mWidth = 0
    private var mHeight = 0
    private var mListener: Listener? = null
    private var mMediator: MediatorCommon? = null
    private var mMovieCompleted = false
    private var mPlaybackFinished = false

    /** The host's part: the network's settings, ad type (17: rectangle) and size, where the reports go, the spot's settings. */
    fun init(options: Bundle?, adType: Int, width: Int, height: Int, listener: Listener?, mediator: MediatorCommon?) {
        mOptions = options
        mAdType = adType
        mWidth = width
        mHeight = height
        mListener = listener
        mMediator = mediator
    }

    abstract fun getAdNetworkKey(): String
    abstract fun getAdNetworkName(): String
    abstract fun isProvideTestMode(): Boolean
    abstract fun initWorker()
    abstract fun isEnable(): Boolean
    abstract fun isPrepared(): Boolean
    abstract fun preload()

    open fun destroy() {
        mListener = null
    }

    open fun pause() {
    }

    open fun resume() {
    }

    open fun changeAdSize(width: Int, height: Int) {
    }

    open fun getAdView(): View? = null

    open fun setup(width: Int, height: Int) {
    }

    /** Whether the network's SDK, known by one of its classes, is bundled. */
    fun isEnable(adNetworkKey: String, className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            LogUtil.debug_e("adfurikun", "$adNetworkKey: $className not found")
            false
        }
    }

    fun logPrefix(): String = javaClass.simpleName
    fun options(): Bundle? = mOptions
    fun currentActivity(): Activity? = AdfurikunSdk.getCurrentActivity()
    fun mediatorCommon(): MediatorCommon? = mMediator
    fun adType() = mAdType
    fun adWidth() = mWidth
    fun adHeight() = mHeight

    fun startLoading() {
        LogUtil.debug("adfurikun", "${logPrefix()}: load start")
    }

    fun prepareViewableCheck() {
        LogUtil.debug("adfurikun", "${logPrefix()}: viewable check")
    }

    fun notifyLoadSuccess(info: AdfurikunNativeAdInfo) {
        mListener?.onLoadSuccess(this, info)
    }

    fun notifyLoadFail(error: AdfurikunMovieError, errorCode: Int? = null, errorMessage: String? = null) {
        mListener?.onLoadFail(this, error, errorCode, errorMessage)
    }

    fun notifyStart() {
        mListener?.onStart(this)
    }

    fun notifyClick() {
        mListener?.onClick(this)
    }

    fun isMovieCompleted() = mMovieCompleted

    fun setMovieCompleted(completed: Boolean) {
        mMovieCompleted = completed
    }

    fun setPlaybackFinished(finished: Boolean) {
        mPlaybackFinished = finished
    }
}
