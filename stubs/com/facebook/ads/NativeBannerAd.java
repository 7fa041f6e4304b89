// Stand-in for the Facebook Audience Network SDK (an outside ad service): a native banner ad (icon and texts, no media).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView) {
        registerViewForInteraction(view, iconView, null);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        iconView.setBackgroundColor(getAdIcon().color);
        register(view, clickableViews);
    }
}
