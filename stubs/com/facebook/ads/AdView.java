// Stand-in for the Facebook Audience Network SDK (an outside ad service): a banner ad, itself a view.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setOnClickListener(v -> {
            if (loaded && listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which fetches an ad over the network and may call onError, this stub
     * just posts onAdLoaded to the main looper, skipped if no listener is set.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                loaded = true;
                setText("Stand-in banner for " + placementId);
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** The impression is logged once, when the loaded banner is first shown on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logImpressionIfShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logImpressionIfShown();
    }

    private void logImpressionIfShown() {
        if (isShown() && loaded && !impressionLogged && listener != null) {
            impressionLogged = true;
            listener.onLoggingImpression(this);
        }
    }
}
