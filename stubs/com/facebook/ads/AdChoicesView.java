// Stand-in for the Facebook Audience Network SDK (an outside ad service): the AdChoices icon of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdChoicesView extends ImageView {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), this);
    }
}
