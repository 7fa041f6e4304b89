// Stand-in for the Facebook Audience Network SDK (an outside ad service): a native ad; a load serves one fixed offline creative.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private boolean impressionLogged;
    private View registeredView;
    private List<View> clickableViews = Collections.emptyList();

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load in this stub always succeeds with the one offline creative, posted to the main
     * thread; the real SDK requests an ad over the network and can report an error instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener instanceof NativeAdListener) {
                ((NativeAdListener) listener).onMediaDownloaded(this);
            }
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the real SDK returns true once a loaded ad has expired or become invalid.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public String getAdvertiserName() {
        return loaded ? "Stand-in advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "An offline ad for " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(Color.BLUE) : null;
    }

    public Image getAdChoicesIcon() {
        return loaded ? new Image(Color.LTGRAY) : null;
    }

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    /** The impression is logged once, when the view is first attached; a click on a clickable view reports a click. */
    void register(View view, List<View> clickables) {
        unregisterView();
        registeredView = view;
        clickableViews = clickables == null || clickables.isEmpty() ? Collections.singletonList(view) : new ArrayList<>(clickables);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        view.post(() -> {
            if (view == registeredView && !impressionLogged && listener != null) {
                impressionLogged = true;
                listener.onLoggingImpression(this);
            }
        });
    }

    public void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews = Collections.emptyList();
        registeredView = null;
    }
}
