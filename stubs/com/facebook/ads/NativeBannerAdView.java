// Stand-in for the Facebook Audience Network SDK (an outside ad service): renders a native banner ad into a view of its own.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /** Icon, title and body, and a button: the rendered view is registered, so the button's click and the impression are reported. */
    public static LinearLayout render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setMinimumHeight((int) (type.height * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(attributes.backgroundColor);
        AdIconView icon = new AdIconView(context);
        view.addView(icon, new LinearLayout.LayoutParams(type.height, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName() + "\n" + ad.getAdBodyText());
        title.setTextColor(attributes.titleTextColor);
        view.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText(ad.getAdCallToAction());
        button.setTextColor(attributes.buttonTextColor);
        button.setBackgroundColor(attributes.buttonColor);
        view.addView(button);
        ad.registerViewForInteraction(view, icon, java.util.Collections.singletonList(button));
        return view;
    }
}
