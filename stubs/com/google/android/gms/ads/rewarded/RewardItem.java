// Stand-in for Google AdMob (an outside ad service): the reward a watched video earns.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
