// Stand-in for the Adfurikun SDK (an outside ad service): an Audience Network native ad with its worker and size, for the app's view.
package jp.tjkapp.adfurikunsdk.moviereward

import com.facebook.ads.NativeAdBase

class FanParts(val worker: LightAdWorker_6016, val ad: NativeAdBase, val width: Int, val height: Int)
