// Stand-in for the Facebook Audience Network SDK (an outside ad service): the video renderer inside a MediaView.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class DefaultMediaViewVideoRenderer extends RelativeLayout {
    public DefaultMediaViewVideoRenderer(Context context) {
        super(context);
    }
}
