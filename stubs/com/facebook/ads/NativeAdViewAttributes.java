// Stand-in for the Facebook Audience Network SDK (an outside ad service): the colours of a rendered native banner.
package com.facebook.ads;

/**
 * This stub holds only six colours; the real class also takes typefaces and other styling.
 */
public class NativeAdViewAttributes {
    int backgroundColor;
    int titleTextColor;
    int descriptionTextColor;
    int buttonBorderColor;
    int buttonTextColor;
    int buttonColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonBorderColor(int color) {
        buttonBorderColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }
}
