// Stand-in for the Adfurikun SDK's mediation (an outside ad service): base of the movie-reward workers; its one-letter members are what a worker reports.
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle

abstract class AdNetworkWorker {
    private var options: Bundle? = null
    private var interstitial = false
    private var listener: AdfurikunMovieRewardListener? = null

    /** The host's part: the network's settings, the ad kind, and where the reports go (null: nowhere). */
    fun init(options: Bundle?, interstitial: Boolean, listener: AdfurikunMovieRewardListener?) {
        this.options = options
        this.interstitial = interstitial
        this.listener = listener
    }

    abstract fun initWorker()
    abstract fun isEnable(): Boolean
    abstract fun isPrepared(): Boolean
    abstract fun preload()
    abstract fun getAdNetworkKey(): String
    abstract fun getAdNetworkName(): String
    abstract fun isProvideTestMode(): Boolean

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

    open fun play() {
        LogUtil.debug("adfurikun", "${q()}: play")
    }

    fun destroy() {
        listener = null
    }

    private fun data() = MovieRewardData(getAdNetworkKey(), getAdNetworkName())

    // log prefix
    fun q(): String = javaClass.simpleName
    // ready
    fun r() = listener?.onPrepareSuccess()
    // started
    fun t() = listener?.onStartPlaying(data())
    // finished
    fun u() = listener?.onFinishedPlaying(data())
    // closed
    fun v() = listener?.onAdClose(data())
    // clicked: the movie-reward listener has no click event
    fun w() = LogUtil.debug("adfurikun", "${q()}: click")
    // the show is over: the next ad is prepared
    fun x() = preload()
    fun notifyFailedPlaying() = listener?.onFailedPlaying(data())

    fun a(): Activity? = AdfurikunSdk.getCurrentActivity()
    fun i(): Bundle? = options
    // interstitial rather than rewarded
    fun o(): Boolean = interstitial
}
