// Stand-in for the Adfurikun SDK (an outside ad service): what a loaded banner hands the app.
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunBannerAdInfo(val worker: BannerWorker, val adNetworkKey: String, val placementId: String?)
