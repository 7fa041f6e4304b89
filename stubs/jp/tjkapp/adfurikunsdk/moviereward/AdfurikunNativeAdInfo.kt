// Stand-in for the Adfurikun SDK (an outside ad service): what a loaded native ad hands the app (the rectangle kind extends it).
package jp.tjkapp.adfurikunsdk.moviereward

open class AdfurikunNativeAdInfo(val mediator: MediatorCommon?, val adNetworkKey: String, val placementId: String?, val parts: FanParts)

class AdfurikunRectangleAdInfo(mediator: MediatorCommon?, adNetworkKey: String, placementId: String?, parts: FanParts)
    : AdfurikunNativeAdInfo(mediator, adNetworkKey, placementId, parts)
