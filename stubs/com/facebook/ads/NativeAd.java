// Stand-in for the Facebook Audience Network SDK (an outside ad service): a native ad with media, in its 4.x and 5.x calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }

    public enum AdCreativeType {
        IMAGE,
        VIDEO
    }

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Paints the image's fixed colour instead of downloading the image from its URL, as the real
     * SDK does.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    /**
     * Always IMAGE in this stub, so no video ever plays; the real SDK reports VIDEO for video
     * creatives.
     */
    public AdCreativeType getAdCreativeType() {
        return AdCreativeType.IMAGE;
    }

    public void setAdListener(AdListener listener) {
        setListener(listener);
    }

    /**
     * The cache flag is ignored in this stub; the real SDK uses it to choose which media to fetch
     * ahead.
     */
    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }

    public String getAdTitle() {
        return getAdvertiserName();
    }

    public String getAdBody() {
        return getAdBodyText();
    }

    public void registerViewForInteraction(View view) {
        register(view, null);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        register(view, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
        registerViewForInteraction(view, mediaView, (List<View>) null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        mediaView.setNativeAd(this);
        register(view, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        registerViewForInteraction(view, mediaView, iconView, null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        downloadAndDisplayImage(getAdIcon(), iconView);
        registerViewForInteraction(view, mediaView, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView) {
        registerViewForInteraction(view, mediaView, iconView, null);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        iconView.setBackgroundColor(getAdIcon().color);
        registerViewForInteraction(view, mediaView, clickableViews);
    }
}
