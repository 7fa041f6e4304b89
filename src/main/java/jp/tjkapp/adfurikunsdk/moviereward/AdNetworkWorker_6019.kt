/*
 * Adapts the Google Mobile Ads rewarded and interstitial formats to the AdNetworkWorker contract,
 * choosing between them by o() at each step. initWorker reads ad_unit_id and, when o() holds,
 * builds the interstitial once with a shared AdListener. preload starts loads, isPrepared reports
 * readiness and play shows whichever format is active. The rewarded path uses rewardGranted, reset
 * on open and set on reward, to decide at close whether notifyFailedPlaying is sent.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdNetworkWorker_6019: AdNetworkWorker() {
    /**
     * Only used when o() is false; preload replaces it with a new instance whenever the current
     * one is null or not loaded.
     */
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var rewardedLoadCallback: RewardedAdLoadCallback? = null
    private var rewardedCallback: RewardedAdCallback? = null
    private var adListener: AdListener? = null

    /**
     * Reset in onRewardedAdOpened and set in onUserEarnedReward, so onRewardedAdClosed can tell a
     * finished view from one closed early.
     */
    private var rewardGranted = false

    companion object {
        protected const val adNetworkKey = "6019"
        protected const val adnetworkName = "AdMob"
    }

    private var prepared = false
    private var adUnitId: String? = null

    private fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Built on first use and reused, so every RewardedAd created by preload reports to the same
     * object; a load failure is only logged and does not call r().
     */
    private fun getRewardedLoadCallback(): RewardedAdLoadCallback {
        if (rewardedLoadCallback == null) {
            rewardedLoadCallback = object: RewardedAdLoadCallback() {
                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    LogUtil.debug("adfurikun", "${q()}: RewardedAdLoadCallback.onRewardedAdFailedToLoad")
                }

                override fun onRewardedAdLoaded() {
                    LogUtil.debug("adfurikun", "${q()}: RewardedAdLoadCallback.onRewardedAdLoaded")
                    r()
                }
            }
        }
        return rewardedLoadCallback!!
    }

    /**
     * Unlike the other two getters, this builds a fresh callback on every call and overwrites the
     * field, so each show in play gets its own object.
     */
    private fun getRewardedCallback(): RewardedAdCallback {
        rewardedCallback = object: RewardedAdCallback() {
            override fun onUserEarnedReward(rewardItem: RewardItem) {
                LogUtil.debug("adfurikun", "${q()}: RewardedAdCallback.onUserEarnedReward")
                rewardGranted = true
                u()
            }

            // Closing without a prior onUserEarnedReward counts as a failed play; v() and x() run
            // in either case.
            override fun onRewardedAdClosed() {
                LogUtil.debug("adfurikun", "${q()}: RewardedAdCallback.onRewardedAdClosed")

                if (!rewardGranted) {
                    notifyFailedPlaying()
                }

                v()
                x()
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {
                LogUtil.debug("adfurikun", "${q()}: RewardedAdCallback.onRewardedAdFailedToShow errorCode=$errorCode")
                notifyFailedPlaying()
                x()
            }

            override fun onRewardedAdOpened() {
                LogUtil.debug("adfurikun", "${q()}: RewardedAdCallback.onRewardedAdOpened")
                rewardGranted = false
                t()
            }
        }
        return rewardedCallback!!
    }

    private fun getAdListener(): AdListener {
        if (adListener == null) {
            adListener = object: AdListener() {
                override fun onAdClicked() {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdClicked")
                    w()
                }

                // The interstitial has no reward step, so closing calls u() before v() and x(),
                // with no failure check.
                override fun onAdClosed() {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdClosed")
                    u()
                    v()
                    x()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdFailedToLoad errorCode=$errorCode")
                }

                override fun onAdImpression() {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdImpression")
                }

                override fun onAdLoaded() {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdLoaded")
                    r()
                }

                override fun onAdOpened() {
                    LogUtil.debug("adfurikun", "${q()}: AdListener.onAdOpened")
                    t()
                }
            }
        }
        return adListener!!
    }

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${this.q()}: init")

        // The return inside this inline apply leaves initWorker itself, so a null or blank
        // ad_unit_id leaves interstitialAd null and interstitial-mode preload and play then do
        // nothing.
        a()?.apply {
            adUnitId = i()?.getString("ad_unit_id")
            if (adUnitId.isNullOrBlank()) {
                LogUtil.debug("adfurikun", "${this@AdNetworkWorker_6019.q()}: init is failed. ad_unit_id is empty")
                return
            }

            if (o()) {
                // Inside this apply the receiver is the InterstitialAd, so the bare adUnitId and
                // adListener set the SDK object's properties while the qualified right-hand sides
                // read the worker's; interstitialAd = this stores the new ad in the worker's
                // field.
                InterstitialAd(this).apply {
                    adUnitId = this@AdNetworkWorker_6019.adUnitId!!
                    adListener = this@AdNetworkWorker_6019.getAdListener()
                    interstitialAd = this
                }
            }
        }
    }

    override fun isEnable(): Boolean {
        return isEnable(getAdNetworkKey(), "com.google.android.gms.ads.rewarded.RewardedAd")
    }

    override fun isPrepared(): Boolean {
        // The check runs later on the main thread, so this call returns whatever prepared held
        // from preload or an earlier check, and the refreshed value is seen only by the next call;
        // with no handler nothing is refreshed.
        val handler = AdfurikunSdk.mainThreadHandler
        if (handler != null) {
            handler.post(Runnable {
                if (o()) {
                    val interstitialAd = interstitialAd
                    prepared = interstitialAd != null && interstitialAd.isLoaded
                } else {
                    val rewardedAd = rewardedAd
                    prepared = rewardedAd != null && rewardedAd.isLoaded
                }
                LogUtil.debug("adfurikun", "${this@AdNetworkWorker_6019.q()}: try isPrepared: ${this@AdNetworkWorker_6019.prepared}")
            })
        }
        return prepared
    }

    override fun play() {
        super.play()
        if (o()) {
            interstitialAd?.show()
        } else {
            val activity = a()
            if (activity != null) {
                // A null a() skips the show with no failure notice.
                rewardedAd?.show(activity, getRewardedCallback())
            }
        }
    }

    override fun preload() {
        if (o()) {
            // Loads only when the interstitial is neither loaded nor already loading.
            interstitialAd?.run {
                prepared = isLoaded
                if (!prepared && !isLoading) {
                    interstitialAd?.loadAd(createAdRequest())
                }
            }
        } else {
            val id = adUnitId ?: return
            a()?.apply {
                val rewardedAd = rewardedAd
                prepared = rewardedAd != null && rewardedAd.isLoaded
                // While the current ad is missing or unloaded, each call builds a new RewardedAd
                // with the stored id, starts its load with the shared load callback and stores it
                // in place of the old one.
                if (!prepared) {
                    (RewardedAd(this, id).apply {
                        loadAd(createAdRequest(), getRewardedLoadCallback())
                    }).also {
                        this@AdNetworkWorker_6019.rewardedAd = it
                    }
                }
            }
        }
    }

    override fun getAdNetworkKey(): String {
        return adNetworkKey
    }

    override fun getAdNetworkName(): String {
        return adnetworkName
    }

    override fun isProvideTestMode(): Boolean {
        return true
    }
}
