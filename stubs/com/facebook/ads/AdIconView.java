// Stand-in for the Facebook Audience Network SDK (an outside ad service): the view of a native ad's icon.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }
}
