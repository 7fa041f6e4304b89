// Stand-in for the Adfurikun SDK (an outside ad service): when an ad counts as seen (share of its pixels on screen, for how long, checked how often).
package jp.tjkapp.adfurikunsdk.moviereward

class ViewableDefinition(val pixelRate: Int, val displayTime: Int, val timerInterval: Int)
