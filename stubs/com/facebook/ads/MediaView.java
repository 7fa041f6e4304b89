// Stand-in for the Facebook Audience Network SDK (an outside ad service): the view of a native ad's media.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    private MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public void setVideoRenderer(DefaultMediaViewVideoRenderer renderer) {
        addView(renderer);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    /** The stand-in's creatives are images: the media is shown, no video plays, so the listener gets no event. */
    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.DKGRAY);
    }
}
